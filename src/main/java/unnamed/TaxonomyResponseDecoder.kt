/*
 * Decodes one taxonomy JSON object into a TaxonomyResponse through its Builder. Four field
 * descriptors with their JSON names form the struct descriptor, and the loop matches each returned
 * field index against them to pick the typed read.
 */
package unnamed

fun parseTaxonomy(deserializer: Deserializer): TaxonomyResponse {
    val builder = TaxonomyResponse.Builder()
    val confidenceDescriptor = FieldDescriptor(SerialKind.Float, JsonSerialName("Confidence"))
    val nameDescriptor = FieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val parentNameDescriptor = FieldDescriptor(SerialKind.String, JsonSerialName("ParentName"))
    val taxonomyLevelDescriptor = FieldDescriptor(SerialKind.Integer, JsonSerialName("TaxonomyLevel"))

    val descriptorBuilder = ObjectDescriptor.Builder()
    descriptorBuilder.field(confidenceDescriptor)
    descriptorBuilder.field(nameDescriptor)
    descriptorBuilder.field(parentNameDescriptor)
    descriptorBuilder.field(taxonomyLevelDescriptor)

    val iterator = deserializer.deserializeStruct(descriptorBuilder.build())

    // Only the null branch's return leaves this loop; unrecognised fields are skipped.
    while (true) {
        when (iterator.findNextFieldIndex()) {
            // A repeated field overwrites the earlier value in the builder.
            confidenceDescriptor.index -> { builder.confidence = iterator.deserializeFloat() }
            nameDescriptor.index -> { builder.name = iterator.deserializeString() }
            parentNameDescriptor.index -> { builder.parentName = iterator.deserializeString() }
            taxonomyLevelDescriptor.index -> { builder.taxonomyLevel = iterator.deserializeInt() }
            // Validation runs once, after all fields are read.
            null -> {
                builder.validate()
                return builder.build()
            }
            // Fields not described above are skipped
            else -> iterator.skipValue()
        }
    }
}
