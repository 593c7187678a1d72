/*
 * Encodes FilterSettings as a structure of two optional string elements. It builds a descriptor
 * from the formality and profanity element descriptors and opens the structure. It writes each
 * value only when present, then closes the structure.
 */
package unnamed

/**
* Serialize a FilterSettings object
* 
* @param serializer SerialEncoder2 object to handle serialization
* @param input FilterSettings object to serialize
*/
fun writeFilterSettings(serializer: SerialEncoder2, input: FilterSettings) {
    val formalityDesc = ElementDescriptor(
        SerialKind.PolymorphicKindObject,
        arrayOf(FieldAnnotation("Formality"))
    )
    val profanityDesc = ElementDescriptor(
        SerialKind.PolymorphicKindObject,
        arrayOf(FieldAnnotation("Profanity"))
    )

    val fieldBuilder = DescriptorBuilder.Builder()
    fieldBuilder.add(formalityDesc)
    fieldBuilder.add(profanityDesc)
    val serializationDesc = fieldBuilder.build()
    val encoder = serializer.beginStructure(serializationDesc)

    // A null field is left out, not written as an empty element.
    input.formality?.let { formality ->
        encoder.encodeStringElement(
            formalityDesc,
            formality.value
        )
    }
    input.profanity?.let { profanity ->
        encoder.encodeStringElement(
            profanityDesc,
            profanity.value
        )
    }

    // Must come after the element writes, to close the structure that beginStructure opened.
    encoder.endStructure()
}
