/*
 * Encodes Int as a primitive INT by passing the value straight to the encoder and reading it
 * straight back from the decoder, so it round-trips unchanged.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object IntSerializer : KSerializer<Int> {
    override val descriptor: SerialDescriptor = PrimitiveDescriptor("kotlin.Int", PrimitiveKind.INT)
    override fun serialize(encoder: Encoder, value: Int) = encoder.encodeInt(value)
    override fun deserialize(decoder: Decoder): Int = decoder.decodeInt()
}
