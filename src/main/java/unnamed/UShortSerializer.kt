/*
 * Lets kotlinx.serialization formats store an unsigned short through the signed short encoding,
 * reinterpreting the same 16 bits in each direction.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.InlinePrimitiveDescriptor

/**
 * Serializes [UShort] as an inline short value.
 */
@OptIn(InternalSerializationApi::class)
object UShortSerializer : KSerializer<UShort> {
    /**
     * Inline descriptor named kotlin.UShort around the Short descriptor, so formats treat the
     * value as a wrapped primitive.
     */
    override val descriptor: SerialDescriptor =
        InlinePrimitiveDescriptor("kotlin.UShort", Short.serializer())

    override fun deserialize(decoder: Decoder): UShort {
        // A -1 read from input becomes 65535, the inverse of serialize writing 65535u as -1.
        return decoder.decodeInline(descriptor).decodeShort().toUShort()
    }

    override fun serialize(encoder: Encoder, value: UShort) {
        encoder.encodeInline(descriptor).encodeShort(value.toShort())
    }
}
