/*
 * Decodes a FaceAngle from a structured deserializer by declaring its Confidence, Pitch and Yaw
 * fields, then reading fields in whatever order they arrive until the structure ends. Each matched
 * field is read as a float into the builder, unknown fields are skipped, and the builder is
 * validated before the result is built.
 */
package unnamed

fun decodeFaceAngle(deserializer: Deserializer): FaceAngle {
    val builder = FaceAngle.Builder()
    val yawDescriptor = ElementDescriptor(SerialKind.ContextualKindObject, FieldAnnotation("Yaw"))
    val pitchDescriptor = ElementDescriptor(SerialKind.ContextualKindObject, FieldAnnotation("Pitch"))
    val confidenceDescriptor = ElementDescriptor(SerialKind.ContextualKindObject, FieldAnnotation("Confidence"))
    val objectDescriptorBuilder = DescriptorBuilder.Builder()
    objectDescriptorBuilder.add(confidenceDescriptor)
    objectDescriptorBuilder.add(pitchDescriptor)
    objectDescriptorBuilder.add(yawDescriptor)
    val composite = deserializer.beginStructure(objectDescriptorBuilder.build())
    while (true) {
        val index = composite.nextIndex()
        if (index == confidenceDescriptor.index) {
            builder.confidence(composite.readFloat())
            continue
        }
        if (index == pitchDescriptor.index) {
            builder.pitch(composite.readFloat())
            continue
        }
        if (index == yawDescriptor.index) {
            builder.yaw(composite.readFloat())
            continue
        }
        // A null index marks the end of the structure and is the only normal way out of the loop.
        if (index == null) {
            builder.validate()
            return builder.build()
        }
        // Unknown field: skip its value
        composite.skipValue()
    }
}
