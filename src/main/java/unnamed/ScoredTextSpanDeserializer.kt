/*
 * Reads a struct into a ScoredTextSpan. Two integer offsets, a float score and a string text are
 * registered as descriptors on one object descriptor. The deserializer then yields field indexes
 * one at a time, and each recognized value goes to the matching builder setter. The builder is
 * corrected and built only after the loop ends, so fields may come in any order, and a field that
 * never appears leaves its setter uncalled.
 */
package unnamed

object ScoredTextSpanDeserializer {
    fun _deserialize(deserializer: Deserializer): ScoredTextSpan {
        val builder: ScoredTextSpan.Builder = ScoredTextSpan.Builder()
        val beginOffsetDescriptor: ElementDescriptor = ElementDescriptor(SerialKind.Integer, FieldAnnotation("BeginOffset"))
        val endOffsetDescriptor: ElementDescriptor = ElementDescriptor(SerialKind.Integer, FieldAnnotation("EndOffset"))
        val scoreDescriptor: ElementDescriptor = ElementDescriptor(SerialKind.Float, FieldAnnotation("Score"))
        val textDescriptor: ElementDescriptor = ElementDescriptor(SerialKind.String, FieldAnnotation("Text"))
        val descriptorBuilder = ObjectDescriptor.Builder()
        descriptorBuilder.field(beginOffsetDescriptor)
        descriptorBuilder.field(endOffsetDescriptor)
        descriptorBuilder.field(scoreDescriptor)
        descriptorBuilder.field(textDescriptor)
        val iterator: Deserializer.FieldIterator = deserializer.deserializeStruct(descriptorBuilder.build())
        // Reads fields until none are left; unknown fields are skipped.
        while (true) {
            // Each index is tested against the four descriptors before the null check. Every one
            // of those tests needs a non-null index, so a null index always falls through to the
            // break.
            val fieldIndex: Int? = iterator.findNextFieldIndex()
            if (fieldIndex != null && fieldIndex == beginOffsetDescriptor.index) {
                builder.setBeginOffset(iterator.deserializeInt())
                continue
            }
            if (fieldIndex != null && fieldIndex == endOffsetDescriptor.index) {
                builder.setEndOffset(iterator.deserializeInt())
                continue
            }
            if (fieldIndex != null && fieldIndex == scoreDescriptor.index) {
                builder.setScore(iterator.deserializeFloat())
                continue
            }
            if (fieldIndex != null && fieldIndex == textDescriptor.index) {
                builder.setText(iterator.deserializeString())
                continue
            }
            if (fieldIndex == null) {
                break
            }
            // Reached only for a non-null index that matches none of the four descriptors.
            // Skipping consumes its value so the next lookup starts at the following field.
            iterator.skipValue()
        }
        // Runs once, after all input fields are consumed, so it sees every value that was set.
        builder.correctErrors()
        return builder.build()
    }
}
