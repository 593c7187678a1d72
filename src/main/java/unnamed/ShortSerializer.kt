/*
 * Serializes a Short as the primitive kind SHORT, named kotlin.Short, delegating directly to the
 * encoder's and decoder's short methods.
 */
package unnamed

public object ShortSerializer : KSerializer<Short> {
    override val descriptor : SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Short", PrimitiveKind.SHORT)
    override fun serialize(encoder: Encoder, value: Short) = encoder.encodeShort(value)
    override fun deserialize(decoder: Decoder): Short = decoder.decodeShort()
}
