/*
 * Serializes a kotlinx.datetime UtcOffset as a plain string, using its toString form for writing
 * and UtcOffset.parse for reading. A value such as +09:00 round-trips, while a string that parse
 * rejects makes deserialization fail.
 */
package unnamed

import kotlinx.datetime.UtcOffset
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.Decoder

object UtcOffsetSerializer : KSerializer<UtcOffset> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlinx.datetime.UtcOffset", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): UtcOffset =
        UtcOffset.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: UtcOffset) =
        encoder.encodeString(value.toString())
}
