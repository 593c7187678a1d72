/*
 * Byte-level helpers for reversing byte order, formatting hex text, comparing byte ranges and
 * checking bounds. The hex helpers look up each 4-bit nibble in hexDigits.
 */
package unnamed

/**
 * Swaps byte order by moving each byte to its mirror position, so 0x11223344 becomes 0x44332211;
 * ushr on the top byte keeps sign bits from spreading.
 */
internal fun reverseInt(i: Int): Int {
    return (i and 0xFF shl 24) or
            (i and 0xFFFFFF.inv() ushr 24) or
            (i and 0xFF0000 ushr 8) or
            (i and 0xFF00 shl 8)
}

internal fun byteToHex(b: Byte): String {
    val char1 = hexDigits[(b.toInt() shr 4) and 0xf]
    val char2 = hexDigits[b.toInt() and 0xf]
    return String(charArrayOf(char1, char2))
}

internal fun reverseShort(s: Short): Short {
    return (s.toInt() and 0xFF shl 8)
            .or(s.toInt() and 0xFF00 ushr 8)
            .toShort()
}

/**
 * Infix or binds tighter than <, so (offset or byteCount) is negative whenever either value is
 * negative; the subtraction form avoids overflow from offset + byteCount.
 */
internal fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

internal fun rangeEquals(
    a: ByteArray,
    aOffset: Int,
    b: ByteArray,
    bOffset: Int,
    byteCount: Int
): Boolean {
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) {
            return false
        }
    }
    return true
}

internal fun intToHex(i: Int): String {
    // Returning early keeps zero from being stripped down to an empty string.
    if (i == 0) {
        return "0"
    }
    val buf = CharArray(8)
    buf[0] = hexDigits[i ushr 28 and 0xf]
    buf[1] = hexDigits[i ushr 24 and 0xf]
    buf[2] = hexDigits[i ushr 20 and 0xf]
    buf[3] = hexDigits[i ushr 16 and 0xf]
    buf[4] = hexDigits[i ushr 12 and 0xf]
    buf[5] = hexDigits[i ushr 8 and 0xf]
    buf[6] = hexDigits[i ushr 4 and 0xf]
    buf[7] = hexDigits[i and 0xf]
    // Skips leading zero characters so only significant digits remain.
    var start = 0
    while (start < buf.size && buf[start] == '0') start++
    return String(buf, start, buf.size - start)
}
