/*
 * Reads a JSON error payload into an InvalidNextTokenException builder, taking only the message
 * field.
 */
@file:JvmName("InvalidNextTokenDeserializer")

package unnamed

import aws.sdk.kotlin.services.polly.model.InvalidNextTokenException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

fun deserializeInvalidNextToken(builder: InvalidNextTokenException.Builder, payload: ByteArray) {
    deserializeFields(builder, payload)
}

private fun deserializeFields(builder: InvalidNextTokenException.Builder, payload: ByteArray) {
    val deserializer: PayloadDeserializer = JsonDeserializer(payload)

    val d1 = FieldDescriptor(ErrorFields.Hint, FieldName("message"))

    with(deserializer.deserializeStruct(DescriptorSet.Builder().apply {
        +d1
    }.build())) {
        // Loops until findNextFieldIndex returns null; the message field sets builder.message and
        // every other field is skipped, so unknown keys are consumed without ending the loop.
        while (true) {
            when(findNextFieldIndex()) {
                d1.index -> builder.message = readString()
                null -> break
                else -> skipValue()
            }
        }
    }
}
