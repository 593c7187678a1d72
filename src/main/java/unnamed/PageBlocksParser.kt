/*
 * Builds one Block from a JSON object. Six field descriptors are registered, then the object's
 * keys are visited in payload order and each is routed to the matching builder property. Strings,
 * the enum and the integer are read through the field iterator. Geometry and each Relationships
 * element are passed to their own deserializers on the shared deserializer, which must leave it
 * just past the value they read. Unknown keys are skipped, absent keys leave builder properties
 * unset, and correctErrors runs before build.
 */
package unnamed

public object PageBlocksParser {
    @JvmStatic
    public fun parse(deserializer: Deserializer): Block {
        val builder: Block.Builder = Block.Builder()

        val blockDescriptor: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("BlockType"))
        val geometryDescriptor: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Geometry"))
        val idDescriptor: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
        val pageDescriptor: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("Page"))
        val relationshipDescriptor: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Relationships"))
        val textDescriptor: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Text"))

        val descriptorBuilder = SdkObjectDescriptor.Builder()
        descriptorBuilder.field(blockDescriptor)
        descriptorBuilder.field(geometryDescriptor)
        descriptorBuilder.field(idDescriptor)
        descriptorBuilder.field(pageDescriptor)
        descriptorBuilder.field(relationshipDescriptor)
        descriptorBuilder.field(textDescriptor)
        val objDescriptor = descriptorBuilder.build()

        // The struct must be opened with the full descriptor before the loop, because
        // findNextFieldIndex reports positions by the indices assigned there.
        val o: Deserializer.FieldIterator = deserializer.deserializeStruct(objDescriptor)

        while (true) {
            val rawData = o.findNextFieldIndex() ?: break
            when {
                rawData == blockDescriptor.index -> {
                    val tmp0 = o.deserializeString()
                    // BlockType is declared with an Enum kind but read as a string. The mapping
                    // from wire value to enum lives in BlockType.fromValue, not in this parser.
                    builder.blockType = BlockType.fromValue(tmp0)
                }
                rawData == geometryDescriptor.index -> {
                    // Geometry is a nested struct, so it is read by GeometryDeserializer from the
                    // same deserializer rather than through o. That keeps o's position in step
                    // with the outer object.
                    val tmp1 = GeometryDeserializer.deserializeShape(deserializer)
                    builder.geometry = tmp1
                }
                rawData == idDescriptor.index -> {
                    val tmp2: String? = o.deserializeString()
                    builder.id = tmp2
                }
                rawData == pageDescriptor.index -> {
                    // The page number is taken as a plain Int, and no range check is made here.
                    val tmp3 = o.deserializeInt()
                    builder.page = tmp3
                }
                rawData == relationshipDescriptor.index -> {
                    val tmp4: MutableList<RelationshipItem> = mutableListOf()
                    // The list is opened on the shared deserializer. Each
                    // RelationshipItemDeserializer call must consume exactly one element before
                    // hasNextElement is asked again.
                    val it: Deserializer.ElementIterator = deserializer.deserializeList(relationshipDescriptor)
                    while (it.hasNextElement()) {
                        // Null elements are consumed but not added
                        if (it.nextHasValue()) {
                            tmp4.add(RelationshipItemDeserializer.deserialize(deserializer))
                        } else {
                            it.deserializeNull()
                        }
                    }
                    // A present but empty Relationships array assigns an empty list. Only a
                    // missing key leaves relationships unset.
                    builder.relationships = tmp4
                }
                rawData == textDescriptor.index -> {
                    val tmp6: String? = o.deserializeString()
                    builder.text = tmp6
                }
                else -> o.skipValue()
            }
        }
        builder.correctErrors()
        return builder.build()
    }
}
