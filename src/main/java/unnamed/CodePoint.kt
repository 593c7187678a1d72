/*
 * Converts a code point to UTF-16 chars: one char up to 0xFFFF, a surrogate pair above it,
 * otherwise an exception.
 */
package unnamed

public fun CharSequenceLike.toChars(codePoint: Int): CharArray {
    return if (codePoint in 0x00000..0x0FFFF) {
        charArrayOf(codePoint.toChar())
    } else if (codePoint in Character.MIN_SUPPLEMENTARY_CODE_POINT..Character.MAX_CODE_POINT) {
        // For example, 0x1F600 gives offset 0xF600, so the high char is 0xD800+0x3D=0xD83D and the
        // low char is 0xDC00+0x200=0xDE00.
        val offset = codePoint - Character.MIN_SUPPLEMENTARY_CODE_POINT
        charArrayOf(
            Character.MIN_HIGH_SURROGATE + ((offset ushr 10) and 0x3ff),
            Character.MIN_LOW_SURROGATE + (offset and 0x3ff)
        )
    } else throw IllegalArgumentException("invalid codepoint ${codePoint}")
}
