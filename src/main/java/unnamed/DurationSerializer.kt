/*
 * Serializes kotlin.time.Duration as an ISO-8601 string, e.g. 90 seconds becomes PT1M30S, and
 * parses that format back.
 */
package unnamed

import kotlin.time.Duration

object DurationSerializer : KSerializer<Duration> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlin.time.Duration", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder2): Duration {
        // A malformed string makes parseIsoString throw IllegalArgumentException.
        return Duration.parseIsoString(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: Duration) {
        encoder.encodeString(value.toIsoString())
    }
}
