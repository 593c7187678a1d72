/*
 * Represents a corner size as a percentage from 0 to 100, checked at construction. It converts the
 * percentage to pixels against the shorter side of the shape.
 */
package unnamed

/** Describes the size of a corner as a percentage of the smallest side of the container. */
internal class CornerSize2 internal constructor(private val size: Float) : CornerSizeHelper {

    init {
        // Both bounds are inclusive, so 0 and 100 are accepted.
        if (size < 0 || size > 100) {
            throw IllegalArgumentException("The percent should be in the range of [0, 100]")
        }
    }

    override fun toPx(shapeSize: Size, density: Density): Float {
        // For example, 25 percent on a 200 by 80 shape gives 80 * 0.25 = 20 px. The density
        // argument is not used.
        return shapeSize.minDimension * (size / 100f)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CornerSize2) return false
        // compareTo treats 0.0 and -0.0 as different, which matches Float.hashCode.
        if (size.compareTo(other.size) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = size.hashCode()
        return result
    }

    override fun toString(): String {
        return "CornerSize(size = $size%)"
    }
}
