/*
 * Converts OffsetDateTime to and from a single string for kotlinx.serialization.
 */
package unnamed

import java.time.OffsetDateTime

object OffsetDateTimeSerializer : KSerializer<OffsetDateTime> {
    override val descriptor = PrimitiveSerialDescriptor("OffsetDateTime", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): OffsetDateTime {
        // Parsing uses the ISO offset format, while writing uses offsetDateTimeFormatter, so a
        // round trip works only if that formatter produces text the ISO parser accepts.
        return OffsetDateTime.parse(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: OffsetDateTime) {
        encoder.encodeString(offsetDateTimeFormatter.format(value))
    }
}
