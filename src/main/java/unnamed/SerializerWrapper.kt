/*
 * Makes values that may be null survive encoding by wrapping another serializer. Serialize writes
 * a not-null mark and then delegates, or writes an explicit null. Deserialize reads that mark
 * first and either delegates or returns null. Equality and hash code depend only on the wrapped
 * serializer, so two wrappers around equal serializers are equal.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Wraps [serializer] so that a non-null value is preceded by a not-null mark
 * and a `null` value is written explicitly.
 */
class SerializerWrapper<T>(private val serializer: KSerializer<T>) : KSerializer<T> {
    /**
     * Reports the wrapped serializer's descriptor as nullable, matching the optional null written
     * by serialize.
     */
    override val descriptor: SerialDescriptor = NullableDescriptor(serializer.descriptor)

    override fun deserialize(decoder: Decoder): T = with(decoder) {
        if (decodeNotNullMark()) {
            // Read non-nullable data
            decodeSerializableValue(serializer)
        } else {
            // Read `null`
            decodeNull() as T
        }
    }

    override fun serialize(encoder: Encoder, value: T) = with(encoder) {
        if (value != null) {
            // Write non-`null` mark
            encodeNotNullMark()
            // Write non-nullable data
            encodeSerializableValue(serializer, value)
        } else {
            // write `null` explicitly
            encodeNull()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as SerializerWrapper<*>

        // Only the wrapped serializer decides equality, and hashCode uses the same field so the
        // two stay consistent.
        if (serializer != other.serializer) return false

        return true
    }

    override fun hashCode(): Int {
        return serializer.hashCode()
    }
}
