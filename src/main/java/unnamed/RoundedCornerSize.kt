/*
 * Gives a corner size as a fixed Dp, converted to pixels through the density whatever the shape's
 * size. Equality and hashing depend only on that Dp value, so two instances with equal Dp compare
 * equal.
 */
package unnamed

import androidx.compose.ui.unit.Dp

private class RoundedCornerSize(
    private val size: Dp
) : CornerSizeHelper {
    override fun calculate(shapeSize: Long, density: DensityConversions): Float {
        return density.toPx(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoundedCornerSize) return false
        if (size != other.size) return false
        return true
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = ${size.value}.dp)"
    }
}
