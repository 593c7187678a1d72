/*
 * Serializes a ContentInput into bytes as a struct whose only possible field is Content.
 */
package unnamed

internal fun encode(
    context: OperationContext,
    message: ContentInput,
): ByteArray {
    return encodeContent(context, message)
}

/**
 * Encodes the optional content of [value] as a structure with a single "Content" field.
 */
private fun encodeContent(context: OperationContext, value: ContentInput): ByteArray {
    val serializer = DocumentSerializer()
    val contentDescriptor = FieldDescriptor(SerialKind.String, FieldName("Content"))
    val objectDescriptor = ObjectDescriptor.build {
        field(contentDescriptor)
    }
    val structSerializer = serializer.serializeStruct(objectDescriptor)
    // When content is null the field is left out, giving a struct with no fields instead of an
    // explicit null.
    value.content?.let { structSerializer.field(contentDescriptor, it) }
    structSerializer.endStruct()
    return serializer.toByteArray()
}
