/*
 * Adapts Compose PaddingValues to the interface u by turning each side's Dp padding into whole
 * pixels through the DensityConversions passed in. Left and right also take a LayoutDirection,
 * because the wrapped padding may be given as start and end. Equality and hashing delegate to the
 * wrapped paddings.
 */
package unnamed

import androidx.compose.foundation.layout.u
import androidx.compose.ui.unit.LayoutDirection

internal class PaddingValuesImpl(
    private val paddings: PaddingValues
) : u {

    // Top padding in pixels
    override fun a(
        density: DensityConversions
    ): Int {
        // Rounding happens on every call, so the result follows the density passed in and nothing
        // is cached.
        return density.roundToPx(
            paddings.calculateTopPadding()
        )
    }

    // Left padding in pixels
    override fun b(
        density: DensityConversions,
        direction: LayoutDirection
    ): Int {
        // For padding given as start and end, Rtl returns the end padding here instead of the
        // start padding.
        return density.roundToPx(
            paddings.calculateLeftPadding(
                direction = direction
            )
        )
    }

    // Bottom padding in pixels
    override fun c(
        density: DensityConversions
    ): Int {
        return density.roundToPx(
            paddings.calculateBottomPadding()
        )
    }

    // Right padding in pixels
    override fun d(
        density: DensityConversions,
        direction: LayoutDirection
    ): Int {
        return density.roundToPx(
            paddings.calculateRightPadding(
                direction = direction
            )
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two wrappers are equal when their paddings are equal, which matches hashCode below.
        if (other !is PaddingValuesImpl) return false
        return other.paddings == paddings
    }

    override fun hashCode(): Int {
        return paddings.hashCode()
    }

    override fun toString(): String {
        // Ltr is fixed, so the text is the same in any layout: left prints as start and right as
        // end, in the order start, top, end, bottom.
        val direction = LayoutDirection.Ltr
        val start: Dp = paddings.calculateLeftPadding(direction)
        val top: Dp = paddings.calculateTopPadding()
        val end: Dp = paddings.calculateRightPadding(direction)
        val bottom: Dp = paddings.calculateBottomPadding()
        return "PaddingValues(" +
            "${start.toDisplayString()}, " +
            "${top.toDisplayString()}, " +
            "${end.toDisplayString()}, " +
            "${bottom.toDisplayString()})"
    }
}
