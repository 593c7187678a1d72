/*
 * Fills an InvalidLexiconException builder from a JSON error body. Only the key spelled "message"
 * is mapped to builder.message; every other field is passed over with skipValue(), and the loop
 * stops once findNextField() returns null at the end of the object.
 */
package unnamed

import aws.sdk.kotlin.services.polly.model.InvalidLexiconException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

internal object InvalidLexiconErrorDeserializer {
    fun deserialize(builder: InvalidLexiconException.Builder, bytes: ByteArray) {
        deserializeBody(builder, bytes)
    }

    private fun deserializeBody(builder: InvalidLexiconException.Builder, bytes: ByteArray) {
        val deserializer: Deserializer = JsonDeserializer(bytes)
        val messageDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))
        val objectDescriptor = SdkObjectDescriptor.Builder().apply {
            field(messageDescriptor)
        }.build()
        val iterator = deserializer.deserializeStruct(objectDescriptor)
        loop@while(true) {
            when(iterator.findNextField()) {
                messageDescriptor.index -> builder.message = iterator.deserializeString()

                null -> break@loop
                else -> iterator.skipValue()
            }
        }
    }

}
