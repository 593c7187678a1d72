/*
 * Lowercase hexadecimal encoding of byte arrays, two characters per byte with the high nibble
 * first.
 */
package unnamed

private val HEX_DIGITS = "0123456789abcdef".toCharArray()

/**
 * Encodes the given array of bytes as a String of concatenated two-digit hexadecimal values.
 *
 * @return String containing the hexadecimal representation of the input byte array.
 */
fun encodeHex(bytes: ByteArray): String {
    // Capacity is preset to twice the byte count, the exact output length.
    buildString(bytes.size * 2) {
        bytes.forEach { byte ->
            val octet = byte.toInt()
            // Masking before the shift drops sign-extended bits of negative bytes. For example,
            // byte -1 gives octet -1, indexes 15 and 15, and output "ff".
            val firstIndex = (octet and 0xF0) ushr 4
            val secondIndex = octet and 0x0F
            append(HEX_DIGITS[firstIndex])
            append(HEX_DIGITS[secondIndex])
        }
    }.also {
        return it
    }
}

fun ByteArray.toHexString(): String = encodeHex(this)
