/*
 * Parses one BER-style tag-length-value element from the start of a byte array during
 * construction. The tag and length initializers run in declaration order, and each advances
 * offset, so offset ends on the first value byte. The getters then slice out the value, the whole
 * encoded element, or the bytes that follow it. Running out of bytes while reading the header is
 * rethrown as IllegalStateException.
 */
package unnamed

data class TlvParser(private val raw: ByteArray) {
    /**
     * This must be declared before tag and length, because their initializers read it and advance
     * it.
     */
    private var offset = 0

    // Multi-byte tags have the low five bits set; each following byte with the high bit set continues the tag.
    private val tag = try {
        var t = raw[offset++].toInt() and 0xFF
        if ((t and 0x1F) == 0x1F) {
            do {
                // The loop tests bit 0x80 of t, which is the byte just appended. For example, 0x9F
                // 0x81 0x02 goes 0x9F, then 0x9F81, which continues, then 0x9F8102, which stops.
                t = (t shl 8) or (raw[offset].toInt() and 0xFF)
                offset++
            } while ((t and 0x80) == 0x80)
        }
        t
    } catch (e: IndexOutOfBoundsException) {
        throw IllegalStateException("Failed to parse tag", e)
    }

    // Long form: the low seven bits give the number of length bytes that follow.
    private val length: Int = try {
        var l = raw[offset++].toInt() and 0xFF
        if ((l and 0x80) == 0x80) {
            val dataSize = l and 0x7F
            l = 0
            for (i in 0 until dataSize) {
                // For example, 0x82 0x01 0x00 gives dataSize 2 and length 256, while a single byte
                // such as 0x05 is itself the length.
                l = (l shl 8) or (raw[offset++].toInt() and 0xFF)
            }
        }
        l
    } catch (e: IndexOutOfBoundsException) {
        throw IllegalStateException("Failed to parse length", e)
    }

    fun getRemaining(): ByteArray {
        return raw.sliceArray(offset + length until raw.size)
    }

    fun getValue(): ByteArray {
        // Neither this nor the other getters checks length against raw.size, so a declared length
        // past the array's end throws from sliceArray.
        return raw.sliceArray(offset until length + offset)
    }

    fun getEncoded(): ByteArray {
        return raw.sliceArray(0 until offset + length)
    }

    fun valueParser(): ByteChunkIterator {
        return ByteChunkIterator(getValue())
    }

    override fun toString(): String = "TLV(raw=${raw.contentToString()})"
}
