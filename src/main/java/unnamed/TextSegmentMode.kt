/*
 * Models a text segment mode parsed from its string value, with two known modes and a fallback
 * that keeps any other string.
 */
package unnamed

sealed class TextSegmentMode {
    abstract val value: String

    companion object {
        private val entries: List<TextSegmentMode> = listOf(Line, Word)

        /**
         * Matching is exact and case-sensitive, so "line" becomes SdkUnknown("line") rather than
         * Line, and its value comes back unchanged.
         */
        fun fromValue(value: String): TextSegmentMode = when (value) {
            "LINE" -> Line
            "WORD" -> Word
            else -> SdkUnknown(value)
        }
    }

    object Line : TextSegmentMode() {
        override val value: String = "LINE"

        override fun toString(): String = "Line"
    }

    data class SdkUnknown(override val value: String) : TextSegmentMode() {
        override fun toString(): String = "SdkUnknown($value)"
    }

    object Word : TextSegmentMode() {
        override val value: String = "WORD"

        override fun toString(): String = "Word"
    }
}
