/*
 * Reads a JSON error body into a BadDocumentException builder, filling code and message from the
 * matching keys and ignoring all other keys.
 */
package unnamed

import aws.sdk.kotlin.services.textract.model.BadDocumentException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import unnamed.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeBadDocument(builder: BadDocumentException.Builder, payload: ByteArray) {
    parseErrorFields(builder, payload)
}

private fun parseErrorFields(builder: BadDocumentException.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)

    val Code_d0 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Code"))
    val Message_d0 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))

    // Registering both fields gives each descriptor the index that the loop below compares
    // against.
    val SIGDESCR = SdkObjectDescriptor.build {
        field(Code_d0)
        field(Message_d0)
    }

    val iterator = deserializer.deserializeStruct(SIGDESCR)
    while (true) {
        // Loops until no field is left; unknown keys are skipped so extra members never fail the
        // parse, and absent keys leave the builder's fields untouched.
        when (iterator.findNextFieldIndex()) {
            Code_d0.index -> builder.code = iterator.deserializeString()
            Message_d0.index -> builder.message = iterator.deserializeString()
            null -> return
            else -> iterator.skipValue()
        }
    }
}
