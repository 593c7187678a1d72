/*
 * Reads a JSON error body as a struct and passes its Code, Logref and Message strings to the
 * builder's f, g and h. deserialize is the public entry point, and the private function does the
 * parsing.
 */
package unnamed

import aws.sdk.kotlin.services.rekognition.model.AccessDeniedException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

fun deserialize(builder: AccessDeniedException.a, payload: ByteArray) {
    parseAccessDeniedError(builder, payload)
}

private fun parseAccessDeniedError(builder: AccessDeniedException.a, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val code_Descriptor = SdkFieldDescriptor(SerialKind.String, FieldAnnotation("Code"))
    val logref_Descriptor = SdkFieldDescriptor(SerialKind.String, FieldAnnotation("Logref"))
    val message_Descriptor = SdkFieldDescriptor(SerialKind.String, FieldAnnotation("Message"))
    val descriptorSb = DescriptorBuilder.Builder()
    descriptorSb.add(code_Descriptor)
    descriptorSb.add(logref_Descriptor)
    descriptorSb.add(message_Descriptor)
    // Fields are matched by descriptor index, not by position, so payload order does not matter. A
    // missing field leaves its setter uncalled, and a repeated field calls it again.
    deserializer.deserializeStruct(descriptorSb.build()).run {
        loop@while (true) {
            when (findNextFieldIndex()) {
                code_Descriptor.index -> {
                    builder.f(deserializeString())
                }
                logref_Descriptor.index -> {
                    builder.g(deserializeString())
                }
                message_Descriptor.index -> {
                    builder.h(deserializeString())
                }
                // A null index ends the struct and the loop. Unknown fields are skipped with
                // skipValue, so known fields after them are still read.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
