/*
 * Writes a key-value entry as a structure named Tag that has two contextual elements, Key and
 * Value.
 */
package unnamed

fun writeMapEntry(serializer: SerialEncoder2, input: MapEntryValue) {
    val tag = ElementDescriptor(
        kind = SerialKindContextual,
        fields = arrayOf(
            SerialNameImpl("Key")
        )
    )
    val activity = ElementDescriptor(
        kind = SerialKindContextual,
        fields = arrayOf(
            SerialNameImpl("Value")
        )
    )
    val descriptor = DescriptorBuilder().apply {
        setSerialName(SerialNameImpl("Tag"))
        addElement(tag)
        addElement(activity)
    }.build()
    // Elements are encoded in the order they were added to the descriptor, and the structure is
    // closed only after both are written.
    val encoder1 = serializer.beginStructure(descriptor);
    encoder1.encodeElement(tag, input.key)
    encoder1.encodeElement(activity, input.value)
    encoder1.endStructure()
}
