/*
 * Fills a SlowDownException builder from a JSON error body by reading its error and
 * error_description string fields. The internal entry point only forwards to the private reader.
 * That reader declares the two field descriptors, registers them in an object descriptor, and
 * walks the JSON object with the deserializer's field iterator.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.internal.ssooidc.model.SlowDownException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import unnamed.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun SlowDownException.Builder.deserializeSlowDownException(bytes: ByteArray) {
    deserializeSlowDownExceptionFields(bytes)
}

private fun SlowDownException.Builder.deserializeSlowDownExceptionFields(bytes: ByteArray) {
    val jsonTokenizer: Deserializer = JsonDeserializer(bytes)

    val err_Descriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("error"))

    val err_desc_Descriptor =
        SdkFieldDescriptor(SerialKind.String, JsonSerialName("error_description"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(err_Descriptor)
        field(err_desc_Descriptor)
    }

    val iterator = jsonTokenizer.deserializeStruct(OBJ_DESCRIPTOR)
    // Loops until findNextFieldIndex returns null at the end of the object, and unknown keys are
    // skipped. A field missing from the body leaves its builder property unchanged, and a repeated
    // key overwrites the earlier value.
    deserializer@ while (true) {
        when (iterator.findNextFieldIndex()) {
            err_Descriptor.index -> this.error = iterator.deserializeString()
            err_desc_Descriptor.index -> this.errorDescription = iterator.deserializeString()

            null -> break@deserializer
            else -> iterator.skipValue()
        }
    }
}
