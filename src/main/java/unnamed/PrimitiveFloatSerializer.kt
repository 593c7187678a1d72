package unnamed

/**
 * Serializes Float values by passing them straight to the encoder's and decoder's float
 * primitives.
 */
object PrimitiveFloatSerializer : KSerializer<Float> {
    /**
     * The descriptor uses the serial name kotlin.Float.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Float", UiState3.Success)
    override fun serialize(encoder: Encoder, value: Float) = encoder.encodeFloat(value)
    override fun deserialize(decoder: Decoder2): Float = decoder.decodeFloat()
}
