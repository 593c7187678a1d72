/*
 * Stores two Float components in one Long so the value class avoids allocation. The raw bits of x
 * fill the high 32 bits and those of y the low 32. Every operator unpacks both components,
 * computes in Float, and repacks them with the same layout that copy uses.
 */
package unnamed

/**
 * Two-dimensional velocity measured in pixels per second.
 */
@Immutable
@JvmInline
value class Velocity(
    @PublishedApi
    internal val packedValue: Long
) {
    /**
     * The horizontal component of this [Velocity] in pixels per second.
     */
    inline val x: Float get() = Float.fromBits((packedValue shr 32).toInt())

    /**
     * The vertical component of this [Velocity] in pixels per second.
     */
    inline val y: Float get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    /**
     * Returns a copy of this [Velocity] with the given components replaced.
     */
    fun copy(x: Float = this.x, y: Float = this.y): Velocity {
        // Masking y with 0xFFFFFFFF stops sign extension. For y = -1f the raw bits are 0xBF800000,
        // which toLong would widen to 0xFFFFFFFFBF800000, overwriting the x half through the or.
        return Velocity((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    /**
     * Returns the sum of this [Velocity] and [other].
     */
    operator fun plus(other: Velocity): Velocity {
        val x = x + other.x
        val y = y + other.y
        return Velocity((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    /**
     * Returns the difference of this [Velocity] and [other].
     */
    operator fun minus(other: Velocity): Velocity {
        val x = x - other.x
        val y = y - other.y
        return Velocity((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    /**
     * Returns a [Velocity] whose [x] and [y] values have been multiplied by [operand].
     */
    operator fun times(operand: Float): Velocity {
        val x = x * operand
        val y = y * operand
        return Velocity((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    override fun toString(): String = "(" + x + ", " + y + ") px/sec"

    /**
     * Zero packs all-zero bits, which decode to +0f for both x and y.
     */
    companion object {
        /**
         * A velocity in which the horizontal and vertical components are zero.
         */
        val Zero = Velocity(0L)
    }
}
