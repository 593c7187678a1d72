/*
 * Counts the UTF-8 byte length of a char range in one pass, without encoding it, by sorting each
 * UTF-16 char into a size class. For example, "a€😀" gives 1 + 3 + 4 = 8.
 */
package unnamed

/**
 * Returns the number of bytes used to encode the slice of this string as UTF-8.
 *
 * @param beginIndex The beginning index, inclusive.
 * @param endIndex The ending index, exclusive.
 */
fun String.utf8Size(
    beginIndex: Int = 0,
    endIndex: Int = length,
): Long {
    // Invalid bounds throw IllegalArgumentException, and an empty range returns 0.
    require(beginIndex >= 0) { "beginIndex < 0: $beginIndex" }
    require(endIndex >= beginIndex) { "endIndex < beginIndex: $endIndex < $beginIndex" }
    require(endIndex <= length) { "endIndex > string.length: $endIndex > $length" }

    var result = 0L
    var i = beginIndex
    while (i < endIndex) {
        val c = this[i]

        when {
            c < '\u0080' -> {
                // A 7-bit character with 1 byte.
                result++
            }
            c < '\u0800' -> {
                // An 11-bit character with 2 bytes.
                result += 2L
            }
            // This branch must come before else, because surrogates (U+D800–U+DFFF) lie above
            // U+0800 and would otherwise count as 3 bytes.
            c.isSurrogate() -> {
                // Possibly a surrogate.
                val low = if (i + 1 < endIndex) this[i + 1] else 0.toChar()

                if (c.isHighSurrogate() && low.isLowSurrogate()) {
                    // A valid surrogate pair. Since it's associated with a code point
                    // outside the basic multilingual plane (BMP) the character is
                    // encoded with 4 bytes.
                    result += 4L
                    // Skips the low surrogate so the pair is counted once. A high surrogate at
                    // endIndex - 1 counts as 1, even if a low surrogate follows outside the range.
                    i++
                } else {
                    // Either isolated surrogate, or high followed by a non-low;
                    // this reports a size of 1.
                    result++
                }
            }
            else -> {
                // A 16-bit character with 3 bytes.
                result += 3L
            }
        }
        i++
    }

    return result
}
