/*
 * Fills an EngineNotSupportedException builder from a JSON error body by reading only its
 * "message" field. The public function just delegates to the private reader, and every other
 * builder property stays untouched.
 */
package unnamed

import aws.sdk.kotlin.services.polly.model.EngineNotSupportedException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

fun decodeInto(builder: EngineNotSupportedException.Builder, payload: ByteArray) {
    decodeMessages(builder, payload)
}

private fun decodeMessages(builder: EngineNotSupportedException.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val messageDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))
    val descriptor = SdkObjectDescriptor.build {
        field(messageDescriptor)
    }
    deserializer.deserializeStructure(descriptor).run {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                messageDescriptor.index -> builder.message = deserializeString()
                // A null index means the object has no more fields, which ends the loop, while
                // unknown fields are skipped past.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
