/*
 * Encodes bytes to Base64 text with a chosen 64-byte alphabet, and decodes Base64 text back to
 * bytes, accepting both standard and URL-safe symbols and skipping whitespace.
 */
package unnamed

import app.rtc.engine.bytes.ByteString2.Companion.encodeUtf8

private val STANDARD_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".encodeUtf8().data

val URL_SAFE_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".encodeUtf8().data

fun ByteArray.encodeBase64(map: ByteArray = STANDARD_ALPHABET): String {
    // Output is four characters for each started group of three input bytes; for example, 5 bytes
    // give (5 + 2) / 3 * 4 = 8 characters.
    val result = ByteArray(((size + 2) / 3) * 4)
    // 3で割り切れず残るバイト数
    val forNotEnoughBytes = size % 3
    val outputIndex = size - forNotEnoughBytes
    var i = 0 // 入力イテレータi
    var k = 0 // 出力イテレータk
    while (i < outputIndex) {
        val b0 = this[i++]
        val b1 = this[i++]
        val b2 = this[i++]
        // Each 24-bit group is split into four 6-bit indexes into map; masking with 0xff first
        // keeps negative bytes from sign-extending.
        result[k++] = map[b0.toInt() and 0xff shr 2]
        result[k++] = map[b0.toInt() and 3 shl 4 or (b1.toInt() and 0xff shr 4)]
        result[k++] = map[b1.toInt() and 0xf shl 2 or (b2.toInt() and 0xff shr 6)]
        result[k++] = map[b2.toInt() and 0x3f]
    }
    when (forNotEnoughBytes) {
        1 -> {
            // このとき入力が最後
            val b0 = this[i++]
            result[k++] = map[b0.toInt() and 0xff shr 2]
            // The one leftover byte fills the first symbol and the top of the second, which shifts
            // its low 2 bits up and leaves the remaining bits zero.
            result[k++] = map[b0.toInt() and 3 shl 4]
            result[k++] = 61 // '='の文字コード = 61
            // 2つの=記号
            result[k++] = 61 // '='の文字コード = 61
        }
        2 -> {
            val b0 = this[i++]
            val b1 = this[i++]
            result[k++] = map[b0.toInt() and 0xff shr 2]
            result[k++] = map[b0.toInt() and 3 shl 4 or (b1.toInt() and 0xff shr 4)]
            result[k++] = map[b1.toInt() and 0xf shl 2]
            result[k++] = 61 // '='の文字コード = 61
        }
        else -> Unit
    }
    return result.toUtf8String()
}

/** 不正な文字や長さのときは null を返す */
fun String.decodeBase64ToArray(): ByteArray? {
    // 末尾の '=' と空白を除く
    var limit = length
    while (limit > 0) {
        val c = this[limit - 1]
        if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
            break
        }
        limit--
    }
    // Allocates the largest possible output at 6 bits per kept character and trims it at the end;
    // whitespace inside the input makes this an overestimate.
    val out = ByteArray((limit * 6L / 8L).toInt())
    var outCount = 0
    var inCount = 0
    var word = 0
    for (pos in 0 until limit) {
        val c = this[pos]
        val bits: Int
        if (c in 'A'..'Z') {
            // Maps symbols to 0 to 63: 'A' (65) minus 65 gives 0, 'a' (97) minus 71 gives 26, and
            // '0' (48) plus 4 gives 52.
            bits = c.code - 65
        } else if (c in 'a'..'z') {
            bits = c.code - 71
        } else if (c in '0'..'9') {
            bits = c.code + 4
        } else if (c == '+' || c == '-') {
            bits = 62
        } else if (c == '/' || c == '_') {
            bits = 63
        } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
            continue
        } else {
            return null
        }
        word = word shl 6 or bits
        inCount++
        // 4文字ごとに3バイト出力
        if (inCount % 4 == 0) {
            out[outCount++] = (word shr 16).toByte()
            out[outCount++] = (word shr 8).toByte()
            out[outCount++] = word.toByte()
        }
    }
    // A trailing single character holds only 6 bits, not a whole byte, so it is rejected; two
    // trailing characters yield one byte and three yield two.
    when (inCount % 4) {
        1 -> return null
        2 -> {
            out[outCount++] = (word shl 12 shr 16).toByte()
        }
        3 -> {
            val shifted = word shl 6
            out[outCount++] = (shifted shr 16).toByte()
            out[outCount++] = (shifted shr 8).toByte()
        }
    }
    if (outCount == out.size) return out
    return out.copyOf(outCount)
}
