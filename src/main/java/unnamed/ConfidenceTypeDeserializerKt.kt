/*
 * Reads a struct with Confidence and Type fields into a ConfidenceType. It registers both field
 * descriptors first, then matches each incoming field index against them. The loop ends when
 * findNextFieldIndex returns null, and unknown fields are skipped. The builder is corrected and
 * then built.
 */
package unnamed

fun deserializeConfidenceType(
    deserializer: Deserializer,
): ConfidenceType {
    val builder = ConfidenceType.Builder()
    val confidenceDescriptor = ElementDescriptor(ContextualKindObject, FieldAnnotation("Confidence"))
    val typeDescriptor = ElementDescriptor(PolymorphicKindObject, FieldAnnotation("Type"))
    val structBuilder = StructDescriptor.Builder()
    structBuilder.field(confidenceDescriptor)
    structBuilder.field(typeDescriptor)
    val iterator = deserializer.deserializeStruct(structBuilder.build())
    // Read fields until the struct ends, skipping unknown ones
    loop@ while (true) {
        when (iterator.findNextFieldIndex()) {
            confidenceDescriptor.index -> builder.setConfidence(iterator.deserializeFloat())
            // Type arrives as a string and is turned into its value by ConfidenceParser.parse.
            typeDescriptor.index -> builder.setType(ConfidenceParser.parse(iterator.deserializeString()))
            null -> break@loop
            else -> iterator.skipValue()
        }
    }
    builder.correctErrors()
    return builder.build()
}
