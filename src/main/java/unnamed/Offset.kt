/*
 * Packs a 2D float offset into one Long, with the IEEE bits of x in the high 32 bits and those of
 * y in the low 32. Arithmetic decodes both components, computes in Float and packs the result
 * again. Special values and the NaN check work directly on the bits.
 */
package unnamed

import kotlin.math.sqrt

@JvmInline
value class Offset(private val packedValue: Long) {
    val x: Float
        get() {
            return Float.fromBits((packedValue shr 32).toInt())
        }

    val y: Float
        get() {
            return Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
        }

    // True when neither component is NaN
    fun isValid(): Boolean {
        val bits = packedValue and 0x7FFFFFFF7FFFFFFFL
        // Both sign bits are cleared, then 0x7F800001 is subtracted from each half, and testing
        // the top bit of each half checks both components against the NaN range in one step.
        return (bits.inv() and (bits - 0x7F8000017F800001L) and -0x7FFFFFFF80000000L) == -0x7FFFFFFF80000000L
    }

    val distance: Float get() {
        return sqrt(x * x + y * y)
    }

    val distanceSquared: Float get() {
        return x * x + y * y
    }

    operator fun minus(other: Offset): Offset {
        val newX = x - other.x
        val newY = y - other.y
        // Masking the bits of y stops the sign extension of a negative float, such as -1f with
        // bits 0xBF800000, from overwriting x in the high half.
        return Offset((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    operator fun plus(other: Offset): Offset {
        val newX = x + other.x
        val newY = y + other.y
        return Offset((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    // Flips the sign bit of both components
    operator fun unaryMinus(): Offset {
        // Zero becomes negative zero, and NaN stays NaN.
        return Offset(packedValue xor -0x7FFFFFFF80000000L)
    }

    operator fun times(operand: Float): Offset {
        val newX = x * operand
        val newY = y * operand
        return Offset((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    operator fun div(operand: Float): Offset {
        val newX = x / operand
        val newY = y / operand
        return Offset((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    /**
     * The defaults decode the current components, so either one can be replaced on its own.
     */
    fun copy(
        x: Float = Float.fromBits((packedValue shr 32).toInt()),
        y: Float = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
    ): Offset =
        Offset((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))

    override fun toString() =
        if (isSpecified) {
            "Offset(${x.toStringAsFixed(1)}, ${y.toStringAsFixed(1)})"
        } else {
            "Offset.Unspecified"
        }

    companion object {
        val Zero = Offset(0L)

        // Both components are positive infinity
        val Infinite = Offset(0x7F8000007F800000L)

        // Both components are NaN
        val Unspecified = Offset(0x7FC000007FC00000L)
    }
}
