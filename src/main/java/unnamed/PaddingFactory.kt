/*
 * Builds WindowInsets from raw int sides or DpUnits, combines or offsets two insets, and converts
 * between WindowInsets and PaddingValues. Every function does no arithmetic itself and only
 * returns a new wrapper object holding its arguments.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity

object PaddingFactory {
    /**
     * All four sides default to zero, so callers pass only the sides they need.
     */
    fun absolutePadding(
        left: Int = 0,
        top: Int = 0,
        right: Int = 0,
        bottom: Int = 0
    ): WindowInsets = Insets2(left, top, right, bottom)

    fun paddingDp(
        left: DpUnits = DpUnits(0f),
        top: DpUnits = DpUnits(0f),
        right: DpUnits = DpUnits(0f),
        bottom: DpUnits = DpUnits(0f)
    ): WindowInsets = DpPaddingValues(left, top, right, bottom)

    fun plus(paddingValues: WindowInsets, other: WindowInsets): WindowInsets = CombinedInsets(paddingValues, other)

    fun toPaddingValues(paddingValues: PaddingValues): WindowInsets = PaddingValuesImpl(paddingValues)

    fun withLayoutDirection(paddingValues: WindowInsets, density: DensityConversions): PaddingValues = InsetsPaddingValuesImpl(paddingValues, density)

    /**
     * Takes the density from LocalDensity, so it can only be called inside a composable;
     * withLayoutDirection builds the same wrapper with a density passed in explicitly.
     */
    @Composable
    fun asPaddingValues(insets: WindowInsets): PaddingValues = InsetsPaddingValuesImpl(insets, LocalDensity.current)

    fun minus(paddingValues: WindowInsets, other: WindowInsets): WindowInsets = DifferencePaddingValues(paddingValues, other)

    fun withOffset(paddingValues: WindowInsets, offset: Int): WindowInsets = OffsetPaddingValues(paddingValues, offset)

    fun union(paddingValues: WindowInsets, other: WindowInsets): WindowInsets = UnionIntrinsicSize(paddingValues, other)
}
