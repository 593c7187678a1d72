/*
 * Reads a JSON error body into a ProvisionedThroughputExceededException builder, setting its code
 * and message from the "Code" and "Message" fields. The public entry point only delegates to the
 * private reader, which describes both fields, opens a struct iterator over the bytes and fills
 * the builder as matching fields arrive.
 */
package unnamed

import aws.sdk.kotlin.services.textract.model.ProvisionedThroughputExceededException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import unnamed.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

object ErrorResponseDeserializer {

    @JvmStatic
    fun deserializeException(exceptionBuilder: ProvisionedThroughputExceededException.Builder, bytes: ByteArray) {
        deserializeErrorFields(exceptionBuilder, bytes)
    }

    private fun deserializeErrorFields(exceptionBuilder: ProvisionedThroughputExceededException.Builder, bytes: ByteArray) {
        // Field descriptors are built fresh on every call, so no descriptor state is shared
        // between parses.
        val deserializer: Deserializer = JsonDeserializer(bytes)
        val codeDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Code"))
        val messageDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
        val objectDescriptor = SdkObjectDescriptor.build {
            field(codeDescriptor)
            field(messageDescriptor)
        }
        val iterator = deserializer.deserializeStruct(objectDescriptor)
        // Reads fields until the struct ends; unknown fields are skipped.
        loop@ while (true) {
            // The returned index identifies which registered descriptor matched the next JSON key;
            // null means the object has no more fields.
            when (iterator.findNextFieldIndex()) {
                // If a field appears twice, each read overwrites the builder, so the last value
                // wins.
                codeDescriptor.index -> exceptionBuilder.code = iterator.deserializeString()
                messageDescriptor.index -> exceptionBuilder.message = iterator.deserializeString()
                null -> break@loop
                else -> iterator.skipValue()
            }
        }
    }
}
