/*
 * Declares the writing side that a SerializationStrategy drives: serialize calls back into the
 * encode methods for primitives and into beginStructure or beginCollection for composites, while
 * encodeSerializableValue simply hands this encoder to the strategy.
 */
package unnamed

interface Encoder {

    val serializersModule: SerializersModule

    fun encodeNull()

    fun encodeBoolean(value: Boolean)

    fun encodeByte(value: Byte)

    fun encodeShort(value: Short)

    fun encodeInt(value: Int)

    fun encodeLong(value: Long)

    fun encodeFloat(value: Float)

    fun encodeDouble(value: Double)

    fun encodeChar(value: Char)

    fun encodeString(value: String)

    fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int)

    fun encodeInline(descriptor: SerialDescriptor): Encoder

    /**
     * Does nothing by default; it is called only for a non-null value whose descriptor is not
     * nullable, just before that value is encoded.
     */
    fun encodeNotNullMark() {}

    fun <T : Any> encodeNullableSerializableValue(
        serializer: SerializationStrategy<T>,
        value: T?
    ) {
        // A nullable descriptor lets the serializer write null itself, so the value passes
        // straight through.
        when (serializer.descriptor.isNullable) {
            true -> encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
            else -> when {
                value != null -> {
                    encodeNotNullMark()
                    encodeSerializableValue(serializer, value)
                }
                else -> encodeNull()
            }
        }
    }

    fun beginStructure(
        descriptor: SerialDescriptor
    ): CompositeEncoder

    /**
     * collectionSize is dropped by default.
     */
    fun beginCollection(
        descriptor: SerialDescriptor,
        collectionSize: Int
    ): CompositeEncoder = beginStructure(descriptor)

    fun <T : Any?> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {
        serializer.serialize(this, value)
    }
}
