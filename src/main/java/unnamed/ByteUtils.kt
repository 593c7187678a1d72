/*
 * Small byte and string helpers for hex output, big-endian integer encoding, byte narrowing and
 * converting full-width letters and digits to ASCII.
 */
package unnamed

/**
 * Always two lowercase digits: 10 gives "0a", and -1 is read as 255 and gives "ff".
 */
fun Byte.toHexString(): String {
    return this.toUByte().toString(16).padStart(2, '0')
}

/**
 * Returns the shortest big-endian form: 300 gives [0x01, 0x2C] and 70000 gives [0x01, 0x11, 0x70].
 * Negative values fall through to four bytes, so -1 gives ff ff ff ff.
 */
fun Int.intToBytes(): ByteArray {
    return when (this) {
        in 0 until 256 -> {
            byteArrayOf(this.toByte())
        }

        in 256 until 256 * 256 -> {
            byteArrayOf(
                (this shr 8).toByte(),
                this.toByte(),
            )
        }

        in 256 * 256 until 256 * 256 * 256 -> {
            byteArrayOf(
                (this shr 16).toByte(),
                (this shr 8).toByte(),
                this.toByte(),
            )
        }

        else -> {
            byteArrayOf(
                (this shr 24).toByte(),
                (this shr 16).toByte(),
                (this shr 8).toByte(),
                this.toByte(),
            )
        }
    }
}

/**
 * Keeps only the low 8 bits of each value, so 256 becomes 0 and 255 becomes -1.
 */
fun IntArray.intArrayToBytes(): ByteArray =
    map { it.toByte() }.toByteArray()

/**
 * For example, '０' (U+FF10) minus 0xFEE0 is '0' (U+0030); all other characters pass through
 * unchanged.
 */
fun String.normalizeFullWidth(): String {
    @Suppress("MagicNumber")
    return map { c ->
        when (c) {
            in '０'..'９',
            in 'Ａ'..'Ｚ',
            in 'ａ'..'ｚ',
                -> (c - 0xFEE0)   // 全角英数字を半角に修正
            else -> c
        }
    }.joinToString("")
}

fun ByteArray.applyFilter(): ByteArray =
    TlvParser(this).getEncoded()
