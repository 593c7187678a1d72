/*
 * Converts text data at a low level: it turns single hex digits into values, and it maps a
 * code-point position in UTF-8 bytes to the matching UTF-16 char index. The internal functions are
 * thin entry points that pass straight to the private implementations. writeToBuffer copies a
 * ByteString2's bytes into a Buffer4 range. The offset walk decodes one UTF-8 sequence at a time,
 * counting code points and adding one or two UTF-16 units for each. It stops with -1 on a
 * disallowed control character or malformed input met before the target.
 */
package unnamed

import app.rtc.engine.io.ByteString2

internal fun hexDigitValue(c: Char): Int = parseHexDigit(c)
internal fun utf8Utf16Offset(bytes: ByteArray, utf8Offset: Int): Int = computeUtf16Offset(bytes, utf8Offset)
internal fun writeToBuffer(byteString: ByteString2, buffer: Buffer4, offset: Int, byteCount: Int) { buffer.write(byteString.toByteArray(), offset, byteCount) }

/**
 * Lowercase only, so looking up a value in 0..15 always yields a lowercase digit; parsing below
 * accepts both cases.
 */
internal val hexDigits =
    charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

/**
 * Throws IllegalArgumentException for any char outside 0-9, a-f and A-F; for example, 'C' gives
 * 12.
 */
private fun parseHexDigit(c: Char): Int {
    when (c) {
        in '0'..'9' -> return c.code - '0'.code
        in 'a'..'f' -> return c.code - 'a'.code + 10
        in 'A'..'F' -> return c.code - 'A'.code + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }
}

/**
 * utf8Offset is compared with the count of decoded code points, not bytes. For example, 'a', then
 * F0 9F 98 80, then 'b', with utf8Offset 2, returns 3, because the four-byte code point adds two
 * UTF-16 units. If the bytes end before the target is reached, the full UTF-16 length is returned.
 */
private fun computeUtf16Offset(bytes: ByteArray, utf8Offset: Int): Int {
    val size = bytes.size
    var pos = 0
    var index = 0
    var charCount = 0
    while (pos < size) {
        val c0 = bytes[pos].toInt()
        if (c0 >= 0) {
            if (charCount++ == utf8Offset) return index
            // Reject ISO control characters other than LF and CR, and the replacement character.
            if (c0 != '\n'.code && c0 != '\r'.code && (c0 in 0..31 || c0 in 127..159) || c0 == 0xFFFD) return -1
            index += if (c0 < 0x10000) 1 else 2
            pos++
            while (pos < size) {
                val b = bytes[pos].toInt()
                if (b < 0) break
                if (charCount++ == utf8Offset) return index
                if (b != '\n'.code && b != '\r'.code && (b in 0..31 || b in 127..159) || b == 0xFFFD) return -1
                index += if (b < 0x10000) 1 else 2
                pos++
            }
        } else if (c0 shr 5 == -2) {
            if (size <= pos + 1) return if (charCount == utf8Offset) index else -1
            val c1 = bytes[pos + 1].toInt()
            if (c1 and 0xC0 != 0x80) return if (charCount == utf8Offset) index else -1
            // The xors clear both the sign extension and the marker bits: C3 A9 gives 0xFFFFF0C0
            // xor 0xFFFFFFA9 = 0xF69, then xor 0x0F80 = 0xE9.
            val codePoint = (c0 shl 6) xor c1 xor 0x0F80
            // Overlong encodings count as malformed. A malformed sequence still yields index when
            // it sits exactly at the target, and -1 otherwise.
            if (codePoint < 0x80) return if (charCount == utf8Offset) index else -1
            if (charCount++ == utf8Offset) return index
            if (codePoint != '\n'.code && codePoint != '\r'.code && (codePoint in 0..31 || codePoint in 127..159) || codePoint == 0xFFFD) return -1
            index += if (codePoint < 0x10000) 1 else 2
            pos += 2
        } else if (c0 shr 4 == -2) {
            if (size <= pos + 2) return if (charCount == utf8Offset) index else -1
            val c1 = bytes[pos + 1].toInt()
            if (c1 and 0xC0 != 0x80) return if (charCount == utf8Offset) index else -1
            val c2 = bytes[pos + 2].toInt()
            if (c2 and 0xC0 != 0x80) return if (charCount == utf8Offset) index else -1
            val codePoint = (c2 xor ((c1 shl 6) xor (c0 shl 12)) xor 0xFFFE1F80.toInt())
            if (codePoint < 0x0800) return if (charCount == utf8Offset) index else -1
            // Surrogate values are not valid code points in UTF-8, so they are treated as
            // malformed.
            if (codePoint in 0xD800..0xDFFF) return if (charCount == utf8Offset) index else -1
            if (charCount++ == utf8Offset) return index
            if (codePoint != '\n'.code && codePoint != '\r'.code && (codePoint in 0..31 || codePoint in 127..159) || codePoint == 0xFFFD) return -1
            index += if (codePoint < 0x10000) 1 else 2
            pos += 3
        } else if (c0 shr 3 == -2) {
            if (size <= pos + 3) return if (charCount == utf8Offset) index else -1
            val c1 = bytes[pos + 1].toInt()
            if (c1 and 0xC0 != 0x80) return if (charCount == utf8Offset) index else -1
            val c2 = bytes[pos + 2].toInt()
            if (c2 and 0xC0 != 0x80) return if (charCount == utf8Offset) index else -1
            val c3 = bytes[pos + 3].toInt()
            if (c3 and 0xC0 != 0x80) return if (charCount == utf8Offset) index else -1
            val codePoint = (c3 xor
                ((c2 shl 6) xor
                ((c1 shl 12) xor
                (c0 shl 18))) xor 0x381f80)
            // Four-byte sequences must decode to U+10000..U+10FFFF, and such code points always
            // take two UTF-16 units.
            if (codePoint > 0x10FFFF) return if (charCount == utf8Offset) index else -1
            if (codePoint in 0xD800..0xDFFF) return if (charCount == utf8Offset) index else -1
            if (codePoint < 0x10000) return if (charCount == utf8Offset) index else -1
            if (charCount++ == utf8Offset) return index
            if (codePoint != '\n'.code && codePoint != '\r'.code && (codePoint in 0..31 || codePoint in 127..159) || codePoint == 0xFFFD) return -1
            index += if (codePoint < 0x10000) 1 else 2
            pos += 4
        } else {
            // Reached for a continuation byte or an invalid lead byte where a new sequence should
            // start.
            return if (charCount == utf8Offset) index else -1
        }
    }
    return index
}
