/*
 * Fills a ResourceNotFoundException builder from a JSON error payload by copying the Message field
 * into the builder's message.
 */
package unnamed

import aws.sdk.kotlin.services.translate.model.ResourceNotFoundException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

object ResourceNotFoundDeserializer2 {
    fun deserialize(builder: ResourceNotFoundException.Builder, payload: ByteArray) {
        parseErrorMessage(builder, payload)
    }

    private fun parseErrorMessage(builder: ResourceNotFoundException.Builder, payload: ByteArray) {
        val deserializer = JsonDeserializer(payload)
        // The descriptor's index is what findNextFieldIndex reports for Message, so the when
        // branch can recognise that field.
        val descripter = ElementDescriptor(SerialKind.Object, JsonFieldName("Message"))

        val descriptor = ObjectDescriptor.Builder().apply {
            field(descripter)
        }.build()
        deserializer.deserializeStruct(
            descriptor,
        ).apply {
            // Reads fields until findNextFieldIndex returns null; unknown fields are skipped to
            // keep the reader aligned, and a missing Message leaves the builder untouched.
            while (true) {
                when (findNextFieldIndex()) {
                    descripter.index -> {
                        builder.message = deserializeString()
                    }

                    null -> break
                    else -> {
                        skipValue()
                    }
                }
            }
        }
    }
}
