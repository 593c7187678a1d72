/*
 * Serializes an unsigned byte as an inline value wrapping a signed byte, so formats handle it
 * exactly as they handle a Byte.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UByteSerializer : KSerializer<UByte> {

    override val descriptor: SerialDescriptor = inlineDescriptor(
        "kotlin.UByte",
        Byte.serializer(),
    )

    override fun serialize(encoder: Encoder, value: UByte) {
        // toByte keeps the bit pattern, so 200u is written as -56.
        encoder.encodeInline(descriptor).encodeByte(value.toByte())
    }

    override fun deserialize(decoder: Decoder): UByte {
        // toUByte reverses the reinterpretation, so a stored -56 reads back as 200u.
        return decoder.decodeInline(descriptor).decodeByte().toUByte()
    }
}
