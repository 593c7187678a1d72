/*
 * Holds a 128-bit UUID as two Longs, generates random version 4 values and builds the lowercase
 * 8-4-4-4-12 hex text once at construction, which toString returns, while equality compares the
 * bits.
 */
package unnamed

import kotlin.random.Random

internal class Uuid2 internal constructor(private val mostSignificantBits: Long, private val leastSignificantBits: Long) {
    companion object {
        private val HEX_DIGITS = "0123456789abcdef".toCharArray()
        private fun formatUuid(msb: Long, lsb: Long): String = buildString(36) {
            appendHex(msb, 0, 4)
            append('-')
            appendHex(msb, 4, 2)
            append('-')
            appendHex(msb, 6, 2)
            append('-')
            appendHex(lsb, 0, 2)
            append('-')
            appendHex(lsb, 2, 6)
        }

        private fun StringBuilder.appendHex(value: Long, byteIndex: Int, byteCount: Int) {
            // The shift starts at the top of the chosen byte and drops 4 bits per hex digit, so
            // byteIndex 4 with byteCount 2 starts at 32 and emits the nibbles at shifts 28, 24, 20
            // and 16.
            var shift = 64 - byteIndex * 8
            repeat(byteCount * 2) {
                shift -= 4
                append(HEX_DIGITS[(value shr shift and 0x0F).toInt()])
            }
        }

        private val DEFAULT_RANDOM = Random.Default
        private const val VERSION_MASK: Long = 0xF000L
        private const val VERSION_4_BITS: Long = 0x4000L
        // 0xC000_0000_0000_0000 as a signed Long
        private const val VARIANT_MASK: Long = -0x4000_0000_0000_0000L
        // 0x8000_0000_0000_0000 as a signed Long
        private const val VARIANT_2_BITS: Long = Long.MIN_VALUE
        fun random(): Uuid2 {
            val msb = DEFAULT_RANDOM.nextLong()
                .let { (it and VERSION_MASK.inv()) or VERSION_4_BITS }
            val lsb = DEFAULT_RANDOM.nextLong()
                .let { (it and VARIANT_MASK.inv()) or VARIANT_2_BITS }
            return Uuid2(msb, lsb)
        }
    }

    /**
     * Formatted eagerly, so every instance holds its 36-character string even if it is never
     * printed.
     */
    private val text: String = formatUuid(mostSignificantBits, leastSignificantBits)
    override fun toString(): String = text
    override fun equals(other: Any?): Boolean = when {
        (this === other) -> true
        (other !is Uuid2) -> false
        (mostSignificantBits != other.mostSignificantBits) -> false
        (leastSignificantBits != other.leastSignificantBits) -> false
        else -> true
    }

    override fun hashCode(): Int = mostSignificantBits.hashCode() * 31 + leastSignificantBits.hashCode()
}
