/*
 * Encodes byte arrays as standard padded Base64: each 3-byte group forms a 24-bit value cut into
 * four 6-bit alphabet indexes, with bytes past the end read as zero until padding overwrites their
 * characters.
 */
package unnamed

private const val BASE64_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"

/**
 * Index of each byte value in the alphabet; '=' maps to 255, characters outside the alphabet to -1.
 */
private val DECODE_TABLE = run {
    IntArray(256) { code ->
        if (code == '='.code) 255 else BASE64_ALPHABET.indexOf(code.toChar())
    }
}

/**
 * Rounds up to whole groups, e.g. 4 bytes give (4+2)/3*4 = 8.
 */
private fun encodedLength(byteArraySize: Int) = (byteArraySize + 2) / 3 * 4

/** Returns 0 when [index] is outside of the [source] range, else the byte at [index], masked with [mask] if given. */
private fun byteAtMasked(source: ByteArray, index: Int, mask: Int? = null): Int =
    if (index >= source.size) 0 else source[index].toInt().let { if (mask != null) it and mask else it }

/** Returns the alphabet character for a 6-bit value as a byte. */
private fun encodeChar(index: Int): Byte = BASE64_ALPHABET[index].code.toByte()

/**
 * Encodes the bytes as standard Base64 with '=' padding.
 */
fun ByteArray.encode(): ByteArray {
    val inputLength = size
    val extraBytes = inputLength % 3
    val groups = (inputLength + 2) / 3
    val resultBytes = ByteArray(encodedLength(inputLength))

    for (i in 0 until inputLength step 3) {
        // Masking with 255 stops sign extension, so byte -1 adds 255, not a negative int.
        val bits = ((byteAtMasked(this, i, 255) shl 16) or (byteAtMasked(this, i + 1, 255) shl 8)) or byteAtMasked(this, i + 2, 255)

        var j = 4 * i / 3
        resultBytes[j++] = encodeChar((bits shr 18) and 63)
        resultBytes[j++] = encodeChar((bits shr 12) and 63)
        resultBytes[j++] = encodeChar((bits shr 6) and 63)
        resultBytes[j] = encodeChar(bits and 63)
    }

    // E.g. 4 bytes leave extraBytes 1, so the last two of 8 characters become '='; with 5 bytes
    // only the last does.
    if (extraBytes > 0) {
        val endIndex = 4 * groups
        resultBytes[endIndex - 1] = '='.code.toByte()

        if (extraBytes == 1) resultBytes[endIndex - 2] = '='.code.toByte()
    }

    return resultBytes
}

fun ByteArray.encodeToString(): String {
    // Output is pure ASCII, so the UTF-8 decode maps bytes one-to-one to characters.
    return encode().decodeToString()
}
