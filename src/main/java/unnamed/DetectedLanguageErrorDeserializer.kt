/*
 * Reads the JSON body of a low-confidence language detection error into the exception builder. It
 * declares the two expected fields, DetectedLanguageCode and Message, walks the body with a struct
 * iterator, assigns each match to the builder, and skips any other field.
 */
package unnamed

import aws.sdk.kotlin.services.translate.model.DetectedLanguageLowConfidenceException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

internal object DetectedLanguageErrorDeserializer {
    fun deserialize(builder: DetectedLanguageLowConfidenceException.Builder, bytes: ByteArray) {
        deserializeBody(builder, bytes)
    }

    private fun deserializeBody(builder: DetectedLanguageLowConfidenceException.Builder, bytes: ByteArray) {
        val deserializer: Deserializer = JsonDeserializer(bytes)
        val detectedLanguageCodeDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DetectedLanguageCode"))
        val messageDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
        val objectDescriptor = SdkObjectDescriptor.Builder().apply {
            field(detectedLanguageCodeDescriptor)
            field(messageDescriptor)
        }.build()
        val iterator = deserializer.deserializeStruct(objectDescriptor)
        // The loop ends only when findNextField() returns null at the end of the object; skipping
        // unknown values keeps the iterator positioned on the next field.
        loop@while(true) {
            when(iterator.findNextField()) {
                detectedLanguageCodeDescriptor.index -> builder.detectedLanguageCode = iterator.deserializeString()

                messageDescriptor.index -> builder.message = iterator.deserializeString()

                null -> break@loop
                else -> iterator.skipValue()
            }
        }
    }

}
