/*
 * Quotes strings for JSON output using a lookup table of escape sequences indexed by character
 * code. It also parses booleans case-insensitively.
 */
package unnamed

object JsonEscapeUtils {
    internal val escapeStrings: Array<String?>
    internal val escapeFlags: ByteArray

    init {
        // The size 93 covers codes 0 through 92, the highest being the backslash, so no escaped
        // character falls outside the table.
        val escapes: Array<String?> = arrayOfNulls<String>(93)
        for (i in 0..31) {
            val hexEncoding = ("\\u".toString() + toHexDigit(i shr 12)) + toHexDigit(i shr 8) + toHexDigit(i shr 4) + toHexDigit(i)
            escapes[i] = hexEncoding
        }
        escapes['"'.code] = "\\\""
        escapes['\\'.code] = "\\\\"
        escapes['\t'.code] = "\\t"
        escapes['\b'.code] = "\\b"
        escapes['\n'.code] = "\\n"
        escapes['\r'.code] = "\\r"
        // Code 12 is the form feed, which has no Kotlin character literal.
        escapes[12] = "\\f"

        escapeStrings = escapes

        // Control characters are marked with 1; characters with a short escape
        // hold the letter that follows the backslash.
        val flags = ByteArray(93)
        for (i in 0..31) {
            flags[i] = 1
        }
        flags['"'.code] = '"'.code.toByte()
        flags['\\'.code] = '\\'.code.toByte()
        flags['\t'.code] = 't'.code.toByte()
        flags['\b'.code] = 'b'.code.toByte()
        flags['\n'.code] = 'n'.code.toByte()
        flags['\r'.code] = 'r'.code.toByte()
        flags[12] = 'f'.code.toByte()

        escapeFlags = flags
    }

    internal fun StringBuilder.appendQuoted(string: String) {
        append('"')
        var i = 0
        var last = 0
        val length = string.length
        while (i < length) {
            val c = string[i]
            // Codes of 93 or more, and codes without an entry, pass through unchanged and are
            // copied later in bulk with their neighbors.
            if (c.code >= escapeStrings.size || escapeStrings[c.code] == null) {
                i++
                continue
            }
            // Copies the plain run since the last escape, then the escape. For example, a"b
            // becomes "a\"b" with the surrounding quotes.
            append(string, last, i)
            append(escapeStrings[c.code])
            last = i + 1
            i++
        }
        // If last is still 0 either nothing was escaped, so the whole string is appended, or the
        // only escape was at index 0, in which case last is already 1.
        if (last != 0) {
            append(string, last, string.length)
        } else {
            append(string)
        }
        append('"')
    }

    private fun toHexDigit(i: Int): Char {
        // Keeps the low four bits, so 11 maps to 'b' and 26 maps to 'a'.
        val nibble = i and 0xf
        return (if (nibble < 10) '0'.code + nibble else 'a'.code + nibble - 10).toChar()
    }

    /**
     * Accepts "true" or "false" in any letter case, such as "TRUE", and returns null for anything
     * else, including an empty string.
     */
    internal fun String.parseBoolean(): Boolean? {
        return if (equals("true", ignoreCase = true)) {
            true
        } else if (equals("false", ignoreCase = true)) {
            false
        } else {
            null
        }
    }
}
