/*
 * Fills a ResourceNotFoundException builder from a JSON error body. It reads the string fields
 * Code, Logref and Message and passes each one to its builder setter.
 */
package unnamed

import aws.sdk.kotlin.services.rekognition.model.ResourceNotFoundException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

object ResourceNotFoundDeserializer {
    fun deserialize(builder: ResourceNotFoundException.Builder, payload: ByteArray) {
        deserializeBody(builder, payload)
    }

    private fun deserializeBody(builder: ResourceNotFoundException.Builder, payload: ByteArray) {
        val deserializer: Deserializer = JsonDeserializer(payload)

        val codeDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Code"))

        val logrefDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Logref"))

        val messageDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))

        val objectBuilder = SdkObjectDescriptor.Builder()
        objectBuilder.field(codeDescriptor)
        objectBuilder.field(logrefDescriptor)
        objectBuilder.field(messageDescriptor)

        // The when branches below match fields by each descriptor's index, so all three
        // descriptors are registered before the struct is read.
        val fieldIterator = deserializer.deserializeStruct(objectBuilder.build())
        while (true) {
            // The loop ends only when findNextFieldIndex returns null at the end of the object.
            // Keys other than the three are skipped, so extra fields do not stop parsing. A field
            // missing from the body leaves its setter uncalled.
            when (fieldIterator.findNextFieldIndex()) {
                codeDescriptor.index -> builder.f(fieldIterator.deserializeString())
                logrefDescriptor.index -> builder.g(fieldIterator.deserializeString())
                messageDescriptor.index -> builder.h(fieldIterator.deserializeString())

                null -> return
                else -> fieldIterator.skipValue()
            }
        }
    }
}
