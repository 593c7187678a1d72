/*
 * Reads a HumanLoopResponse from a Deserializer by describing its three fields and then looping
 * over element indices to fill a builder. The loop stops when no index is left, and unknown fields
 * are skipped. correctErrors runs on the builder only after every field has been read, just before
 * build.
 */
package unnamed

public fun decode(deserializer: Deserializer): HumanLoopResponse {
    var builder = HumanLoopResponse.Builder()
    val activationConditionsDescriptor = ElementDescriptor(
        ObjectKindObject,
        Array(1) { FieldName("HumanLoopActivationConditionsEvaluationResults") }
    )
    val activationReasonsDescriptor = ElementDescriptor(
        ListKindObject,
        Array(1) { FieldName("HumanLoopActivationReasons") }
    )
    val arnDescriptor = ElementDescriptor(
        ObjectKindObject,
        Array(1) { FieldName("HumanLoopArn") }
    )
    val sdkObjectDescriptor = DescriptorSet.Builder().also {
        it.add(activationConditionsDescriptor)
        it.add(activationReasonsDescriptor)
        it.add(arnDescriptor)
    }.build()
    // Each decoded index is matched against the descriptors' indices, so the order of fields in
    // the input does not matter. A repeated field overwrites the earlier value.
    deserializer.beginStructure(sdkObjectDescriptor).apply {
        loop@ while (true) {
            when (decodeElementIndex()) {
                activationConditionsDescriptor.elementIndex() -> {
                    builder.activationConditions = readString()
                }
                activationReasonsDescriptor.elementIndex() -> {
                    val elementIterator = deserializer.beginList(activationReasonsDescriptor)
                    val reasons = mutableListOf<String>()
                    // Null entries are consumed with readNull so that the iterator advances, but
                    // they are dropped. The stored list holds only non-null strings.
                    while (elementIterator.hasNextElement()) {
                        if (elementIterator.nextHasValue()) {
                            reasons.add(elementIterator.readString())
                        } else {
                            elementIterator.readNull()
                        }
                    }
                    builder.activationReasons = reasons
                }
                arnDescriptor.elementIndex() -> {
                    builder.arn = readString()
                }
                null -> break@loop
                else -> skipElement()
            }
        }
    }

    builder.correctErrors()
    return builder.build()
}
