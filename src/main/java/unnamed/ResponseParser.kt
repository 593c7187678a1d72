/*
 * Decodes a struct with Ids and Type fields into a ParsedResponse by looping over field indices
 * until the decoder returns null. At that point the builder corrects errors and builds the result.
 * Ids is read as a list of strings, and Type as a string mapped through ResponseTypeMapper.
 */
package unnamed

/** Reads the "Ids" and "Type" fields of a response into a [ParsedResponse]. */
fun deserializeResponse(decoder: Deserializer): ParsedResponse {
    val response = ParsedResponse.Builder()
    val idsDescriptor = ElementDescriptor(FieldKind.ListKindObject, arrayOf<FieldBinding>(FieldAnnotation("Ids")))
    val typeDescriptor = ElementDescriptor(FieldKind.PolymorphicKindObject, arrayOf<FieldBinding>(FieldAnnotation("Type")))
    val descriptor = DescriptorSet.Builder().apply {
        field(idsDescriptor)
        field(typeDescriptor)
    }.build()
    val compositeDecoder = decoder.deserializeStruct(descriptor)
    while (true) {
        when (compositeDecoder.findNextFieldIndex()) {
            idsDescriptor.index -> {
                val elements = decoder.deserializeList(idsDescriptor)
                val ids = ArrayList<String>()
                while (elements.hasNextElement()) {
                    // Null entries are consumed but not added, so ids holds only the non-null
                    // strings, in order.
                    if (elements.nextHasValue()) {
                        ids.add(elements.deserializeString())
                    } else {
                        elements.deserializeNull()
                    }
                }
                response.ids = ids
            }

            typeDescriptor.index -> {
                val typeStr = compositeDecoder.deserializeString()
                response.type = ResponseTypeMapper.fromValue(typeStr)
            }

            null -> {
                response.correctErrors()
                return response.build()
            }

            else -> {
                // Unknown fields are skipped so that decoding moves on to the next field.
                compositeDecoder.skipValue()
            }
        }
    }
}
