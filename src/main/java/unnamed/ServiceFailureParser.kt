/*
 * Reads a JSON error body into a ServiceFailureException builder and copies only its "message"
 * field. Every other key is skipped.
 */
package unnamed

import aws.sdk.kotlin.services.polly.model.ServiceFailureException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import unnamed.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Only delegates; any exception thrown by the deserializer propagates to the caller.
 */
fun deserializeServiceFailureException(builder: ServiceFailureException.Builder, bytes: ByteArray) {
    deserializeServiceFailureExceptionDocument(builder, bytes)
}

private fun deserializeServiceFailureExceptionDocument(builder: ServiceFailureException.Builder, bytes: ByteArray) {
    val deserializer = JsonDeserializer(bytes)
    // The descriptor is rebuilt on every call.
    val MESSAGE_BINDING = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))
    val SDESC = SdkObjectDescriptor.build {
        field(MESSAGE_BINDING)
    }
    deserializer.deserializeStruct(SDESC) {
        // Runs until findNextFieldIndex returns null at the end of the object. If the message key
        // repeats, the last value stays in the builder.
        loop@while (true) {
            when (findNextFieldIndex()) {
                MESSAGE_BINDING.index -> builder.message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
