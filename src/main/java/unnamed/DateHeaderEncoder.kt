/*
 * Builds a 15-byte header record named :date from a time value, passes it through
 * ByteCodecKt.transform and returns the result as a hex string.
 */
package unnamed

import aws.smithy.kotlin.runtime.time.b_2
import aws.smithy.kotlin.runtime.time.c

fun encodeDate(time: b_2): String {
    return buildDateHeader(time)
}

private fun buildDateHeader(time: b_2): String {
    // The 15 bytes are 1 length byte, 5 name bytes, 1 type byte and 8 value bytes.
    val header = ByteArray(15)
    val name = ":date".encodeToByteArray()

    header[0] = name.size.toByte()                           // Header name length (1 byte)
    name.copyInto(header, 1)
    header[1 + name.size] = 8                                // Value type (1 byte)
    writeLongBigEndian(header, name.size + 2, c.b(time))

    return HexUtils.toHexString(ByteCodecKt.transform(header))
}

private fun writeLongBigEndian(target: ByteArray, offset: Int, value: Long) {
    var position = offset
    // Writes the most significant byte first, so a value of 0x0102 ends with bytes 0x01, 0x02.
    for (i in 7 downTo 0) {
        target[position] = ((value ushr (8 * i)) and 0xFF).toByte()
        position++
    }
}
