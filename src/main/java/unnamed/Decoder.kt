package unnamed

/**
 * A generic interface for deserialization that provides a structured reading API.
 *
 * All primitive values ([decodeInt], [decodeLong], etc.) have their own methods.
 * Structured types are decoded with the [beginStructure] method that returns the corresponding [CompositeDecoder].
 */
interface Decoder {
    /**
     * Decode a primitive boolean value.
     */
    fun decodeBoolean(): kotlin.Boolean

    /**
     * Decode a byte value.
     */
    fun decodeByte(): kotlin.Byte

    /**
     * Decode a primitive short value.
     */
    fun decodeShort(): kotlin.Short

    /**
     * Decode a primitive int value.
     */
    fun decodeInt(): kotlin.Int

    /**
     * Decode a primitive long value.
     */
    fun decodeLong(): kotlin.Long

    /**
     * Decode a primitive float value.
     */
    fun decodeFloat(): kotlin.Float

    /**
     * Decode a primitive double value.
     */
    fun decodeDouble(): kotlin.Double

    /**
     * Decode a primitive char value.
     */
    fun decodeChar(): kotlin.Char

    /**
     * Decode a string value.
     */
    fun decodeString(): kotlin.String

    /**
     * Decode a value of enum type, which is represented as an element in [enumDescriptor],
     * and return the corresponding element index.
     */
    fun decodeEnum(enumDescriptor: SerialDescriptor): kotlin.Int

    /**
     * Return a decoder for a given inline property.
     *
     * @param descriptor a descriptor of the inline property
     *
     * @return a decoder for an inline descriptor.
     */
    fun decodeInline(descriptor: SerialDescriptor): Decoder

    /**
     * Return `true` if a value of nullable type was encoded, `false` otherwise, without actually reading the value.
     */
    fun decodeNotNullMark(): kotlin.Boolean

    /**
     * Decode a `null` value.
     */
    fun decodeNull(): Nothing?

    /**
     * Decode a value by handing this decoder to the given [deserializer].
     */
    fun <T> decodeSerializableValue(deserializer: Provider<out T>): T =
        deserializer.deserialize(this)

    /**
     * Begin structured decoding for the given [descriptor] and return a [CompositeDecoder]
     * that reads the elements of the structure.
     *
     * @param descriptor Descriptor for the decoded element(s).
     *
     * @see CompositeDecoder
     * @see SerialDescriptor
     */
    fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder
}
