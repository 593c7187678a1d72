/*
 * Decodes a SmileResult from a Deserializer. It describes a structure with a Confidence element
 * and a Value element, then reads element indices until the decoder returns null. Each index that
 * matches an element sets the matching builder field, and any other element is skipped.
 */
package unnamed

/**
 * [SmileResult] をデコードするデコーダ。
 *
 */
object ConfidenceValueDecoder {

    /**
     * [SmileResult] をデコードする。
     *
     * @param deserializer [Deserializer]。
     *
     * @return Decode された [SmileResult]。
     */
    fun decode(deserializer: Deserializer): SmileResult {
        val builder = SmileResult.Builder()

        val confidenceDescriptor = ElementDescriptor(
            SerialKind.ContextualKindObject,
            FieldAnnotation("Confidence"),
        )
        val valueDescriptor = ElementDescriptor(
            SerialKind.StructureKindObject,
            FieldAnnotation("Value"),
        )

        val descriptorBuilder = DescriptorBuilder.Builder()
        descriptorBuilder.addElement(confidenceDescriptor)
        descriptorBuilder.addElement(valueDescriptor)
        val descriptor = descriptorBuilder.build()

        val compositeDecoder = deserializer.beginStructure(descriptor)
        // The loop ends only when decodeIndex returns null. Unknown indices are skipped so that
        // reading moves on. An element missing from the input leaves its builder field untouched.
        while (true) {
            val index = compositeDecoder.decodeIndex()
            when (index) {
                confidenceDescriptor.index -> {
                    val confidence = compositeDecoder.decodeConfidence()
                    builder.setConfidence(confidence)
                }
                valueDescriptor.index -> {
                    val value = compositeDecoder.decodeValue()
                    builder.setValue(value)
                }
                else -> {
                    if (index == null) {
                        break
                    } else {
                        compositeDecoder.skipElement()
                    }
                }
            }
        }

        builder.self()
        return builder.build()
    }
}
