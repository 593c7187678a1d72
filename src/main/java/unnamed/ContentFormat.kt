/*
 * Maps a raw format string to a sealed type. Known strings become singleton objects, and any other
 * string is kept in SdkUnknown, so fromValue(x).value always equals x. Callers can match the known
 * cases and still pass unknown values through unchanged.
 */
package unnamed

/** Format of a serialized utterance string. */
public sealed class ContentFormat {
    /** SSML content. */
    public object Ssml : ContentFormat() {
        private const val VALUE: String = "ssml"

        override val value: String
            get() = VALUE

        override fun toString(): String = "Ssml"
    }

    /** Plain text content. */
    public object Text : ContentFormat() {
        private const val VALUE: String = "text"

        override val value: String
            get() = VALUE

        override fun toString(): String = "Text"
    }

    /**
     * A member of [ContentFormat] that is not known here; it wraps the raw [value].
     */
    public data class SdkUnknown(public override val value: String) : ContentFormat() {
        public override fun toString(): String = "SdkUnknown($value)"
    }

    /** Raw string value of this format. */
    public abstract val value: String

    public companion object {
        /** A list of the [ContentFormat] members that are known at compile time. */
        public val knownValues: List<ContentFormat> = listOf(
            Ssml,
            Text,
        )

        /**
         * Returns the known [ContentFormat] for [value], or else a [ContentFormat.SdkUnknown]
         * wrapping the raw [value].
         */
        public fun fromValue(value: String): ContentFormat {
            // Matching is exact and case-sensitive, so "SSML" gives SdkUnknown("SSML"); these
            // literals must stay equal to each object's VALUE.
            return when (value) {
                "ssml" -> Ssml
                "text" -> Text
                else -> SdkUnknown(value)
            }
        }
    }
}
