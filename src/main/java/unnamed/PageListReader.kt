/*
 * Deserializes a PageList by describing a struct with one Pages field, reading that field's value
 * into a PageListBuilder and skipping every other field.
 */
package unnamed

fun readPages(deserializer: Deserializer): PageList {
    val builder = PageList.PageListBuilder()
    val pagesDescriptor = ElementDescriptor(SerialKind.EnumKindObject, FieldAnnotation("Pages"))
    val descriptorBuilder = ObjectDescriptor.Builder()
    descriptorBuilder.field(pagesDescriptor)
    val fieldCursor = deserializer.deserializeStruct(descriptorBuilder.build())
    // Reads the Pages field; any other field is skipped until no fields remain
    loop@ while (true) {
        when (fieldCursor.findNextFieldIndex()) {
            pagesDescriptor.index -> {
                builder.pages = fieldCursor.deserializeValue()
            }
            null -> {
                break@loop
            }
            else -> {
                fieldCursor.skipValue()
            }
        }
    }
    // complete() runs only after the loop has consumed every field, and before build() produces
    // the result.
    builder.complete()
    return builder.build()
}
