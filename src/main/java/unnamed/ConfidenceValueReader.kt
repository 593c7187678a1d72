/*
 * Builds a ConfidenceValue by declaring its two fields in a descriptor and reading elements until
 * the structure reports no more, then checking required fields before build.
 */
package unnamed

fun read(deserializer: Deserializer) = ConfidenceValue.Builder().apply {
    val Confidence = FieldDescriptor(SerialKind.ContextualKindObject, FieldAnnotation("Confidence"))
    val Value = FieldDescriptor(SerialKind.StructureKindObject, FieldAnnotation("Value"))

    val discriminator = DescriptorBuilder.Builder().apply {
        add(Confidence)
        add(Value)
    }.build()

    val structure = deserializer.beginStructure(discriminator)
    while (true) {
        when (structure.decodeElementIndex()) {
            Confidence.index -> setConfidence(structure.readConfidence())
            Value.index -> setValue(structure.readValue())
            // A null index ends the loop, and an unknown index is skipped so that extra fields do
            // not stop the read.
            null -> break
            else -> structure.skip()
        }
    }

    checkRequired()
}.build()
