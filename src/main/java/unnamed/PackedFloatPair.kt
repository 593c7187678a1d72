/*
 * Holds a float in the upper 32 bits of a Long and treats any nonzero lower 32 bits as a flag.
 * compare ranks flagged pairs before unflagged ones, then by float.
 */
package unnamed

import kotlin.math.sign

@JvmInline
private value class PackedFloatPair(val value: Long) {

    /**
     * Returns the float stored in the upper 32 bits.
     */
    val first: Float
        get() {
            // toInt keeps only the low 32 bits, so the sign extension from shr never reaches the
            // float.
            val ivalue = value shr 32
            return Float.fromBits(ivalue.toInt())
        }

    /**
     * True when the lower 32 bits are not zero.
     */
    val isSecondSet: Boolean
        get() {
            val ivalue = value and 0x00000000FFFFFFFFL
            return ivalue != 0L
        }

    // Pairs with the lower bits set come first; otherwise ordered by the first float
    fun compare(other: PackedFloatPair): Int {
        val secondSet = isSecondSet
        if (secondSet != other.isSecondSet) {
            return if (secondSet) -1 else 1
        }
        // Example: 1.5 against 2.0 gives -0.5, sign -1. A NaN difference gives NaN, which toInt
        // turns into 0.
        return (first - other.first).sign.toInt()
    }
}
