/*
 * A flag that the API sends as the 0/1 integer that BooleanFlags writes; its own serializer reads it
 * back as a Boolean (any number but 0 is true).
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = BooleanFlag.Serializer::class)
@JvmInline
value class BooleanFlag(val value: Boolean) {
    object Serializer : KSerializer<BooleanFlag> {
        override val descriptor = PrimitiveSerialDescriptor("unnamed.BooleanFlag", PrimitiveKind.INT)

        override fun deserialize(decoder: Decoder): BooleanFlag = BooleanFlag(decoder.decodeInt() != 0)

        override fun serialize(encoder: Encoder, value: BooleanFlag) = encoder.encodeInt(BooleanFlags.toInt(value.value))
    }
}
