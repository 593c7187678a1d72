/*
 * Decodes a FaceSearch from a Deserializer by describing its six fields, then reading elements in
 * whatever order they arrive and storing each in a builder until the structure ends.
 */
package unnamed

@Suppress(
    "DuplicatedCode",
    "LongMethod",
    "ComplexMethod",
    "CyclomaticComplexMethod",
    "ReturnCount",
)
fun deserializeFaceSearch(deserializer: Deserializer): FaceSearch {
    var builder = FaceSearch.Builder()

    val faceDescriptor = ElementDescriptor(SerialKind.ClassKindObject, FieldAnnotation("Face"))
    val idDescriptor = ElementDescriptor(SerialKind.ObjectKindObject, FieldAnnotation("Id"))
    val knownGenderDescriptor = ElementDescriptor(SerialKind.ClassKindObject, FieldAnnotation("KnownGender"))
    val matchConfidenceDescriptor = ElementDescriptor(SerialKind.ContextualKindObject, FieldAnnotation("MatchConfidence"))
    val nameDescriptor = ElementDescriptor(SerialKind.ObjectKindObject, FieldAnnotation("Name"))
    val urlsDescriptor = ElementDescriptor(SerialKind.ListKindObject, FieldAnnotation("Urls"))

    // The descriptor tells the deserializer which field names exist; each element descriptor's
    // index is what decodeElementIndex reports for that field.
    val descriptorBuilder = ObjectDescriptor.Builder()
    descriptorBuilder.addElement(faceDescriptor)
    descriptorBuilder.addElement(idDescriptor)
    descriptorBuilder.addElement(knownGenderDescriptor)
    descriptorBuilder.addElement(matchConfidenceDescriptor)
    descriptorBuilder.addElement(nameDescriptor)
    descriptorBuilder.addElement(urlsDescriptor)

    deserializer.beginStructure(descriptorBuilder.build()).run {
        while (true) {
            when (decodeElementIndex()) {
                faceDescriptor.index -> {
                    // Face and KnownGender are nested objects, so their parsers take the whole
                    // deserializer and consume the element themselves.
                    builder.setFace(FaceParser.parse(deserializer))
                }
                idDescriptor.index -> {
                    builder.setId(decodeStringElement())
                }
                knownGenderDescriptor.index -> {
                    builder.setKnownGender(SchemaParser.parse(deserializer))
                }
                matchConfidenceDescriptor.index -> {
                    builder.setMatchConfidence(decodeIntElement())
                }
                nameDescriptor.index -> {
                    builder.setName(decodeStringElement())
                }
                urlsDescriptor.index -> {
                    // Urls always yields a list, which is empty when the collection is empty or
                    // holds only nulls.
                    val urlsIterator = deserializer.beginCollection(urlsDescriptor)
                    val urls = mutableListOf<String>()
                    // Null entries are consumed without being added
                    while (urlsIterator.hasNextElement()) {
                        if (urlsIterator.nextHasValue()) {
                            urls.add(urlsIterator.nextString())
                        } else {
                            urlsIterator.readNull()
                        }
                    }
                    builder.setUrls(urls)
                }
                // A null index ends the structure; validation runs only here, after every field
                // present has been read, so fields may arrive in any order.
                null -> {
                    builder.validate()
                    return builder.build()
                }
                else -> skipElement()
            }
        }
    }
}
