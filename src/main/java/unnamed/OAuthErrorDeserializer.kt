/*
 * Fills an InvalidRequestException builder from a JSON error body, reading only the error and
 * error_description string fields.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.internal.ssooidc.model.InvalidRequestException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

internal fun deserialize(builder: InvalidRequestException.Builder, payload: ByteArray) {
    parseErrorBody(builder, payload)
}

private fun parseErrorBody(builder: InvalidRequestException.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val error_DESCRIPTOR = ElementDescriptor(ObjectKindObject, FieldAnnotation("error"))
    val error_description_DESCRIPTOR = ElementDescriptor(ObjectKindObject, FieldAnnotation("error_description"))
    val descriptorBuilder = ObjectDescriptor.Builder()
    descriptorBuilder.add(error_DESCRIPTOR)
    descriptorBuilder.add(error_description_DESCRIPTOR)
    val iterator = deserializer.deserializeStruct(descriptorBuilder.build())
    // Walks the fields in payload order: the two known fields are read as strings, any other
    // field's value is skipped, and a null index ends the struct.
    loop@while(true) {
        when (iterator.findNextFieldIndex()) {
            // A field absent from the payload leaves its builder property untouched.
            error_DESCRIPTOR.index() -> builder.error = iterator.deserializeString()
            error_description_DESCRIPTOR.index() -> builder.errorDescription = iterator.deserializeString()
            null -> break@loop
            else -> iterator.skipValue()
        }
    }
}
