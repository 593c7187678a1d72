/*
 * Reads an OIDC invalid-grant JSON error body into an InvalidGrantException builder, copying only
 * the error and error_description strings.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.internal.ssooidc.model.InvalidGrantException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

fun parseErrorResponse(builder: InvalidGrantException.Builder, payload: ByteArray) {
    parseErrorBody(builder, payload)
}

private fun parseErrorBody(builder: InvalidGrantException.Builder, payload: ByteArray) {
    // The descriptor set below lists the only two keys this loop reads.
    val deserializer: Deserializer = JsonDeserializer(payload)

    val errorBindingOne = FieldName("error")
    val parserDescriptorOne = FieldDescriptor(SerialKind.StringKind, errorBindingOne)
    val errorDescriptionBindingTwo = FieldName("error_description")
    val parserDescriptorTwo = FieldDescriptor(SerialKind.StringKind, errorDescriptionBindingTwo)
    val descriptorBuilder = ObjectDescriptor.Builder()
    descriptorBuilder.field(parserDescriptorOne)
    descriptorBuilder.field(parserDescriptorTwo)
    val descriptorSet = descriptorBuilder.build()

    // Loops until nextFieldIndex returns null at the end of the object, so keys may come in any
    // order. Unknown keys are skipped, and absent ones leave the builder's fields untouched; e.g.
    // {"error":"x","foo":1} sets error to x and leaves errorDescription unset.
    deserializer.deserializeStruct(descriptorSet).let { deserializer ->
        while (true) {
            when (val fieldIndex = deserializer.nextFieldIndex()) {
                parserDescriptorOne.index -> builder.error = deserializer.readString()
                parserDescriptorTwo.index -> builder.errorDescription = deserializer.readString()
                null -> break
                else -> deserializer.skipValue()
            }
        }
    }
}
