/*
 * Reads a ScoreTag from a structured deserializer. Two field descriptors are registered, then the
 * loop reads fields in whatever order the input gives them: the float goes to score, the string is
 * parsed into tag, and unknown fields are skipped.
 */
package unnamed

fun deserialize(deserializer: Deserializer): ScoreTag {
    val result = ScoreTag.Builder()

    val fields0 = arrayOf<FieldBinding>(FieldAnnotation("Score"))
    val desc0 = ElementDescriptor(SerialKind.ContextualKindObject, fields0)
    val fields1 = arrayOf<FieldBinding>(FieldAnnotation("Tag"))
    val desc1 = ElementDescriptor(SerialKind.PolymorphicKindObject, fields1)
    val descriptor = DescriptorBuilder.invoke{
        add(desc0)
        add(desc1)
    }

    deserializer.deserializeStruct(descriptor) {
        loop@while(true) {
            when(findNextFieldIndex()) {
                desc0.index() -> result.score = deserializeFloat()
                desc1.index() -> result.tag = TagParser.parse(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Validation runs only after every field has been read, so the checks see the final values.
    result.validate()
    return result.build()
}
