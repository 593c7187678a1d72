/*
 * Reads one DocumentMetadata object, taking an ExtractedCharacters list and a Pages integer and
 * skipping every other key. Each list element is handed to ExtractedCharactersListItemParser on
 * the same deserializer, so the element iterator and the item parser share one read position. A
 * key missing from the payload leaves that builder property unset. correctErrors is applied to the
 * builder before build produces the result.
 */
package unnamed

object ExtractedPagesParser {
    @JvmStatic
    public fun parse(deserializer: Deserializer): DocumentMetadata {
        val builder: DocumentMetadata.Builder = DocumentMetadata.Builder()

        val characterDescriptor: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("ExtractedCharacters"))
        val pageDescriptor: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("Pages"))

        val descriptorBuilder = SdkObjectDescriptor.Builder()
        descriptorBuilder.field(characterDescriptor)
        descriptorBuilder.field(pageDescriptor)
        val objDescriptor = descriptorBuilder.build()

        val o: Deserializer.FieldIterator = deserializer.deserializeStruct(objDescriptor)

        while (true) {
            val rawData = o.findNextFieldIndex() ?: break
            when {
                rawData == characterDescriptor.index -> {
                    val tmp: MutableList<ExtractedCharactersListItem> = mutableListOf()
                    // The list is opened on the shared deserializer rather than on o. Each item
                    // parse must consume exactly one element before hasNextElement is checked
                    // again, or the iterator loses its place.
                    val it: Deserializer.ElementIterator = deserializer.deserializeList(characterDescriptor)
                    while (it.hasNextElement()) {
                        // Null elements are consumed but not added
                        if (it.nextHasValue()) {
                            tmp.add(ExtractedCharactersListItemParser.parse(deserializer))
                        } else {
                            it.deserializeNull()
                        }
                    }
                    // A present but empty array assigns an empty list, not null. Only an absent
                    // key leaves extractedCharacters untouched.
                    builder.extractedCharacters = tmp
                }
                rawData == pageDescriptor.index -> {
                    // The page count is read as a plain Int, and no range check is made here.
                    val tmp4 = o.deserializeInt()
                    builder.pages = tmp4
                }
                else -> o.skipValue()
            }
        }
        builder.correctErrors()
        return builder.build()
    }
}
