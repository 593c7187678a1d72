/*
 * KSerializer for Char that describes itself under the serial name kotlin.Char with primitive kind
 * CHAR. It delegates straight to the encoder's and decoder's char methods, with no conversion.
 */
package unnamed

import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CharSerializer : KSerializer<Char> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlin.Char", PrimitiveKind.CHAR)

    override fun serialize(encoder: Encoder, value: Char) {
        encoder.encodeChar(value)
    }

    override fun deserialize(decoder: Decoder): Char {
        return decoder.decodeChar()
    }
}
