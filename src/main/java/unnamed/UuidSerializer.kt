/*
 * Encodes kotlin Uuid values as their string form, so any kotlinx.serialization format carries
 * them as a primitive string.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
object UuidSerializer : KSerializer<Uuid> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.uuid.Uuid", PrimitiveKind.STRING)

    /**
     * Uuid.parse throws on text that is not a valid UUID, so a malformed value makes decoding
     * fail.
     */
    override fun deserialize(decoder: Decoder): Uuid = Uuid.parse(decoder.decodeString())

    /**
     * toString gives the hyphenated hex form that parse accepts, so values round-trip.
     */
    override fun serialize(encoder: Encoder, value: Uuid) = encoder.encodeString(value.toString())
}
