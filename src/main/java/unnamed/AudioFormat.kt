/*
 * Represents an audio format either as one of four singleton objects or as UnknownFormat. Each
 * singleton pairs a wire string in value with a readable toString. UnknownFormat covers any other
 * string, so unrecognized inputs are kept instead of rejected. fromValue is the way in from raw
 * strings.
 */
package unnamed

public sealed class AudioFormat {
    public abstract val value: String

    public object PcmFormat : AudioFormat() {
        private val formatValue = "pcm"

        override val value: String
            get() = formatValue

        override fun toString(): String = "Pcm"
    }

    public object Mp3Format : AudioFormat() {
        private val formatValue = "mp3"

        override val value: String
            get() = formatValue

        override fun toString(): String = "Mp3"
    }

    public object OggVorbisFormat : AudioFormat() {
        private val formatValue = "ogg_vorbis"

        override val value: String
            get() = formatValue

        override fun toString(): String = "OggVorbis"
    }

    public object JsonFormat : AudioFormat() {
        private val formatValue = "json"

        override val value: String
            get() = formatValue

        override fun toString(): String = "Json"
    }

    /**
     * Format for a value that is not one of the known ones.
     */
    public class UnknownFormat(public override val value: String) : AudioFormat() {
        /**
         * Equality is by value, so two separate fromValue("wav") results compare equal and hash
         * alike. Known formats match the same way, because they are shared objects.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnknownFormat) return false
            return value == other.value
        }

        override fun hashCode(): Int = value.hashCode()

        /**
         * Example: fromValue("wav") prints SdkUnknown(wav), while OggVorbisFormat prints OggVorbis
         * but has the value ogg_vorbis.
         */
        override fun toString(): String = "SdkUnknown($value)"
    }

    /**
     * Matching is exact and case-sensitive: "MP3" yields UnknownFormat("MP3"), not Mp3Format.
     */
    public companion object {
        /**
         * Get AudioFormat from string value.
         * Returns UnknownFormat for unrecognized values.
         */
        public fun fromValue(value: String): AudioFormat = when (value) {
            "pcm" -> PcmFormat
            "mp3" -> Mp3Format
            "ogg_vorbis" -> OggVorbisFormat
            "json" -> JsonFormat
            else -> UnknownFormat(value)
        }

        /**
         * All known AudioFormat objects.
         * Does not include UnknownFormat instances.
         */
        private val values: List<AudioFormat> = listOf(JsonFormat, Mp3Format, OggVorbisFormat, PcmFormat)
    }
}
