/*
 * Opens the deserializer with a one-field descriptor and gathers every value whose index equals
 * that descriptor's element count, returning the finished collection once the stream ends.
 */
package unnamed

fun collectNames(deserializer: Deserializer): NameCollection {
    val builder = NameCollection.Builder()
    val descriptor = ElementDescriptor(ObjectKindObject, arrayOf(FieldAnnotation("Name")))
    val descriptorBuilder = DescriptorBuilder.Builder()
    descriptorBuilder.field(descriptor)
    val decoder = deserializer.open(descriptorBuilder.build())
    while (true) {
        val index = decoder.nextIndex()
        if (index != descriptor.elementCount()) {
            // Any other non-null index is skipped, and a null index ends reading, so the builder
            // is finished before it is built.
            if (index != null) {
                decoder.skip()
                continue
            }
            builder.finish()
            return builder.build()
        }
        builder.add(decoder.value())
    }
}
