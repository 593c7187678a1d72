package unnamed

object ULongSerializer : ValueSerializer<ULong> {
    override val descriptor: ValueDescriptor = InlineDescriptors.create("kotlin.ULong", BuiltinSerializers.longSerializer(LongCompanion.instance))

    override fun deserialize(decoder: Decoder2): ULong {
        return decoder.decodeInlineElement(descriptor).decodeLong().toULong()
    }

    override fun serialize(encoder: ValueEncoder, value: ULong) {
        encoder.encodeInline(descriptor).encodeLong(value.toLong())
    }
}
