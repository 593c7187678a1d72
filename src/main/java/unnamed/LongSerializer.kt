/*
 * Serializes Long values under the name kotlin.Long by handing them straight to the encoder's and
 * decoder's long primitives.
 */
package unnamed

object LongSerializer : KSerializer<Long> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlin.Long", UiState3.Ready)

    override fun deserialize(decoder: Decoder2): Long = decoder.decodeLong()

    override fun serialize(encoder: Encoder, value: Long) = encoder.encodeLong(value)
}
