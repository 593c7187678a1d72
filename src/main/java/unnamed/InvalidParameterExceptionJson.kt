/*
 * Fills an InvalidParameterException builder from a JSON error body by reading the Code, Logref
 * and Message string fields by name.
 */
package unnamed

import aws.sdk.kotlin.services.rekognition.model.InvalidParameterException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import unnamed.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Extension entry point that delegates to the parser, so the receiver builder is changed in place.
 */
internal fun InvalidParameterException.Builder.populateBuilder(bytes: ByteArray) {
    parseInvalidParameterException(this, bytes)
}

private fun parseInvalidParameterException(builder: InvalidParameterException.Builder, bytes: ByteArray) {
    val deserializer = JsonDeserializer(bytes)
    val CODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Code"))
    val LOGREF_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Logref"))
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
    // Registering the three fields gives each descriptor the index that findNextFieldIndex returns
    // when its JSON name is met.
    val descriptor = SdkObjectDescriptor.build {
        field(CODE_DESCRIPTOR)
        field(LOGREF_DESCRIPTOR)
        field(MESSAGE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(descriptor) {
        loop@ while (true) {
            // A null index means the object has ended. Any key outside the three, such as an extra
            // "Type", is skipped, so unknown fields never stop parsing, and absent ones leave the
            // builder untouched.
            when(findNextFieldIndex()) {
                CODE_DESCRIPTOR.index -> builder.code = deserializeString()
                LOGREF_DESCRIPTOR.index -> builder.logref = deserializeString()
                MESSAGE_DESCRIPTOR.index -> builder.message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
