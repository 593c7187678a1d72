/*
 * Pixel, dp and sp conversions built on one abstract density plus the toDp and toSp inherited from
 * DensityConverter. Every dp-to-px path multiplies by density, and every px-to-dp path divides by
 * it. Sp values pass through toDp first, so they scale by whatever that mapping applies.
 * Implementers only have to supply density.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp

/**
 * A Density that provides conversions to pixels.
 */
interface DensityConversions : DensityConverter {

    /**
     * Convert Dp to pixels. The result is not rounded.
     */
    fun toPx(dp: Dp): Float = dp.value * density

    /**
     * Convert DP to pixels and round the value to the nearest integer. If the converted value
     * is infinite, returns [Int.MAX_VALUE].
     *
     * @see toPx
     */
    fun roundToPx(dp: Dp): Int {
        val px = toPx(dp)
        // Both positive and negative infinity map to Int.MAX_VALUE here. Finite values round half
        // up, so 1.25dp at density 2 gives 2.5px and then 3.
        return if (px.isInfinite()) Int.MAX_VALUE else Math.round(px)
    }

    /**
     * Convert Sp to pixels and round the value to the nearest integer.
     *
     * @throws IllegalStateException if the provided value is not in [TextUnitType.Sp]
     * @see toPx
     */
    fun roundToPx(sp: TextUnit): Int = Math.round(toPx(sp))

    /**
     * Convert pixels to Dp measurement.
     *
     * @see toPx
     * @see pxToSp
     */
    fun pxToDp(px: Int): Dp = (px / density).dp

    /**
     * Convert pixels to Dp measurement.
     *
     * @see toPx
     * @see pxToSp
     */
    fun pxToDp(px: Float): Dp = (px / density).dp

    /**
     * Convert pixels to sp measurement.
     *
     * @see pxToDp
     */
    fun pxToSp(px: Float): TextUnit = toSp(pxToDp(px))

    /**
     * Converts [DpSize] to [Size]. This function converts width and height in Dp to pixels by
     * multiplying the [density], creates and returns a [Size] with width and height in pixels.
     */
    fun DpSize.toSize(): Size {
        // Unspecified is returned as Size.Unspecified rather than having its width and height
        // converted.
        return if (this != DpSize.Unspecified) {
            Size(toPx(width), toPx(height))
        } else {
            Size.Unspecified
        }
    }

    /**
     * Convert [Size] to [DpSize].
     */
    fun Size.toDpSize(): DpSize {
        // Same pass-through of Unspecified as toSize, in the other direction.
        return if (this != Size.Unspecified) {
            DpSize(pxToDp(width), pxToDp(height))
        } else {
            DpSize.Unspecified
        }
    }

    /**
     * The logical density of the display. This is a scaling factor for the Density Independent
     * Pixel unit, where one DP is one pixel on an approximately 160 dpi screen (for a 1dp x 1dp
     * square).
     */
    val density: Float

    /**
     * Convert Sp to pixels. The result is not rounded, so as to not lose precision. This
     * is only available on [TextUnitType.Sp].
     *
     * @return The pixel value measured in this [DensityConversions].
     */
    fun toPx(sp: TextUnit): Float {
        // Em or unspecified units throw IllegalStateException before any conversion.
        check(sp.type == TextUnitType.Sp) { "Only Sp can convert to Px" }
        return toPx(toDp(sp))
    }

}
