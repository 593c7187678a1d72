/*
 * Adapts WindowInsets to PaddingValues by converting each side from pixels to dp through the held
 * density each time it is asked, so the padding follows the insets' current values. Left and right
 * are resolved for the given layout direction. Two instances are equal when they share the same
 * insets and density.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

private class InsetsPaddingValuesImpl(
    private val insets: WindowInsets,
    private val density: Density
) : PaddingValues {
    override fun calculateTopPadding() = with(density) { insets.getTop(this).toDp() }

    override fun calculateLeftPadding(layoutDirection: LayoutDirection) =
        with(density) { insets.getLeft(this, layoutDirection).toDp() }

    override fun calculateRightPadding(layoutDirection: LayoutDirection) =
        with(density) { insets.getRight(this, layoutDirection).toDp() }

    override fun calculateBottomPadding() = with(density) { insets.getBottom(this).toDp() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsPaddingValuesImpl) return false

        return insets == other.insets && density == other.density
    }

    override fun hashCode(): Int {
        return insets.hashCode() * 31 + density.hashCode()
    }

    override fun toString(): String {
        return "InsetsPaddingValues(insets=$insets, density=$density)"
    }
}
