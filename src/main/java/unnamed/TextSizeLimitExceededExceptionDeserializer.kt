/*
 * Reads a JSON error body into a TextSizeLimitExceededException builder, copying only the Message
 * string into builder.message.
 */
package unnamed

import aws.sdk.kotlin.services.translate.model.TextSizeLimitExceededException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import unnamed.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal object TextSizeLimitExceededExceptionDeserializer {
    fun deserialize(builder: TextSizeLimitExceededException.Builder, payload: ByteArray) = parseMessage(builder, payload)

    private fun parseMessage(builder: TextSizeLimitExceededException.Builder, input: ByteArray) {
        val deserializer = JsonDeserializer(input)
        // The descriptor holds this one field, so it is the only index findNextFieldIndex can
        // match; every other key falls through to skipValue.
        val FIRST_FIELD = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
        val descriptor = SdkObjectDescriptor.build {
            field(FIRST_FIELD)
        }
        val iterator = deserializer.deserializeStruct(descriptor)
        loop@ while (true) {
            when (iterator.findNextFieldIndex()) {
                FIRST_FIELD.index -> {
                    builder.message = iterator.deserializeString()
                }
                // A null index means the struct has no more fields; a body without Message leaves
                // builder.message untouched.
                null -> break@loop
                else -> {
                    iterator.skipValue()
                }
            }
        }
    }
}
