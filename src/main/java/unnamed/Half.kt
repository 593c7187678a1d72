/*
 * Stores a 16-bit IEEE half-precision number as its raw bit pattern. Values are ordered by
 * decoding the sign bit, and a Float is converted by re-biasing its exponent and cutting its
 * mantissa to ten bits with rounding. The companion constants are written as a sign bit, five
 * exponent bits and ten mantissa bits.
 */
package unnamed

/**
 * Half-precision float (16 bits).
 */
@kotlin.jvm.JvmInline
value class Half(private val value: Short) : Comparable<Half> {

    // Comparable

    override operator fun compareTo(other: Half): Int {
        // Orders the sign-magnitude bit patterns like the values they encode
        fun Short.toHalfInt(): Int {
            // A negative pattern maps to zero minus its magnitude, so 0x8001 becomes -1 and
            // negative zero (0x8000) becomes 0, which compares equal to positive zero.
            val bits = toInt() and 0xFFFF
            return if (bits and 0x8000 != 0) 0x8000 - bits else bits
        }

        if (value.toHalfInt() > other.value.toHalfInt()) {
            return 1
        } else if (value.toHalfInt() < other.value.toHalfInt()) {
            return -1
        } else {
            return 0
        }
    }

    companion object {
        val POSITIVE_ZERO = wrap(0b00000_0000000000)

        val MIN_VALUE = wrap(0b00000_0000000001)

        val LOWEST_VALUE = wrap(0b1_11110_1111111111.toShort())

        val MIN_NORMAL = wrap(0b00001_0000000000)

        val EPSILON = wrap(0b00101_0000000000)

        val MAX_VALUE = wrap(0b11110_1111111111)

        val POSITIVE_INFINITY = wrap(0b11111_0000000000)

        val NEGATIVE_INFINITY = wrap(0b1_11111_0000000000.toShort())

        val NAN = wrap(0b11111_1000000000)

        val NEGATIVE_ZERO = wrap(0b1_00000_0000000000.toShort())

        /**
         * The Float's 8-bit exponent, biased by 127, is moved to half's bias of 15. For 1.0f the
         * exponent 127 becomes 15, the mantissa is 0 and the result is 0x3C00.
         */
        fun fromFloat(f: Float): Half {
            val BIAS = 15
            val MAX_EXPONENT = 0x1F

            val bits = f.toRawBits()

            val s = bits ushr 31
            var e = bits ushr 23 and 0xFF
            val m = bits and 0x007F_FFFF

            var outE = MAX_EXPONENT
            var outM = 0

            if (e == 255) {
                // Infinity or NaN
                if (m != 0) {
                    // NaN keeps its sign and becomes a quiet NaN with only the top mantissa bit
                    // set, while infinity keeps a zero mantissa.
                    outM = 0x200
                }
            } else {
                e -= 127 - BIAS

                if (e >= MAX_EXPONENT) {
                    // Overflow
                    outE = MAX_EXPONENT
                } else if (e <= 0) {
                    // Subnormal or underflow
                    outE = 0
                    // Below -10, every significant bit would be shifted out, so the result stays a
                    // signed zero.
                    if (e >= -10) {
                        // The implicit leading one is restored before shifting into subnormal
                        // position, and bit 12 is the highest bit about to be dropped, so it
                        // decides whether to round up.
                        val shifted = (m or 0x0080_0000) shr (1 - e)
                        outM = (if (shifted and 0x1000 != 0) shifted + 0x2000 else shifted) shr 13
                    }
                } else {
                    outM = m shr 13

                    // Bit 12 is the highest of the 13 discarded mantissa bits, so halfway values
                    // and above round up. A mantissa of 0x3FF then carries into the next exponent,
                    // and at exponent 30 the carry reaches infinity.
                    if (bits and 0x1000 != 0) {
                        // Round up, letting the carry reach the exponent
                        return wrap(((((e shl 10) or outM) + 1) or (s shl 15)).toShort())
                    }
                    outE = e
                }
            }

            return wrap(((s shl 15) or (outE shl 10) or outM).toShort())
        }

        private fun wrap(registers: Short) = Half(registers)
    }
}
