/*
 * Builds a LabelAlias from a struct whose only known field is the string Name. The deserializer
 * yields field indexes until it returns null. The Name value is passed to the builder and every
 * other field's value is skipped. correctErrors runs on the builder after all input is consumed
 * and before build, even if Name never appeared.
 */
package unnamed

object NameOnlyDeserializer {
    fun _deserialize(deserializer: Deserializer): LabelAlias {
        val builder: LabelAlias.Builder = LabelAlias.Builder()
        val nameDescriptor: ElementDescriptor = ElementDescriptor(SerialKind.String, FieldAnnotation("Name"))
        val descriptorBuilder = ObjectDescriptor.Builder()
        descriptorBuilder.field(nameDescriptor)
        val iterator: Deserializer.FieldIterator = deserializer.deserializeStruct(descriptorBuilder.build())
        // Reads fields until none are left; unknown fields are skipped.
        while (true) {
            val fieldIndex: Int? = iterator.findNextFieldIndex()
            if (fieldIndex != null && fieldIndex == nameDescriptor.index) {
                builder.setName(iterator.deserializeString())
                continue
            }
            if (fieldIndex == null) {
                break
            }
            iterator.skipValue()
        }
        builder.correctErrors()
        return builder.build()
    }
}
