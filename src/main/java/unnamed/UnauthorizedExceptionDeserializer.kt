/*
 * Reads the JSON body of an unauthorized-error response and copies its message field into an
 * UnauthorizedException builder. The public deserializeInto hands the work to parseBody.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.internal.sso.model.UnauthorizedException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

public fun deserializeInto(exceptionBuilder: UnauthorizedException.Builder, payload: ByteArray) {
    parseBody(exceptionBuilder, payload)
}

private fun parseBody(exceptionBuilder: UnauthorizedException.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val message = ElementDescriptor(SerialKind.ObjectKindObject, FieldAnnotation("message"))
    val objectDescriptorBuilder = ObjectDescriptor.Builder()
    objectDescriptorBuilder.field(message)
    val iterator = deserializer.deserializeStruct(objectDescriptorBuilder.build())

    // Fields are read until findNextFieldIndex returns null. Only message is kept and every other
    // field is skipped, so extra keys are ignored and a body without message leaves the builder
    // unchanged.
    loop@ while (true) {
        when (iterator.findNextFieldIndex()) {
            message.index -> exceptionBuilder.message = iterator.deserializeString()
            null -> break@loop
            else -> iterator.skipValue()
        }
    }
}
