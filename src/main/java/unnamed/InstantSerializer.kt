/*
 * Converts Instant to and from a string primitive for kotlinx serialization. Output comes from
 * Instant.toString(), an ISO-8601 UTC form ending in Z. Input is read with ZonedDateTime.parse, so
 * values written by this serializer can be read back.
 */
package unnamed

import java.time.ZonedDateTime
import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * KotlinxSerializationでJavaのInstantをシリアライズするためのSerializer
 */
object InstantSerializer : KSerializer<Instant> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Instant", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Instant {
        val string = decoder.decodeString()
        // The text must include an offset or zone, or the parse throws DateTimeParseException.
        val zonedDateTime = ZonedDateTime.parse(string)
        return zonedDateTime.toInstant()
    }

    override fun serialize(encoder: Encoder, value: Instant) {
        encoder.encodeString(value.toString())
    }
}
