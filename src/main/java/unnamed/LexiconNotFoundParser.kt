/*
 * Fills a LexiconNotFoundException builder from a JSON error payload. parseMessage hands the bytes
 * to a private parser that describes an object with a single "message" field and walks the
 * payload's fields with the JSON deserializer.
 */
package unnamed

import aws.sdk.kotlin.services.polly.model.LexiconNotFoundException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import unnamed.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun parseMessage(builder: LexiconNotFoundException.Builder, payload: ByteArray) {
    parseMessageBody(builder, payload)
}

private fun parseMessageBody(builder: LexiconNotFoundException.Builder, payload: ByteArray) {
    val deserializer: Deserializer = JsonDeserializer(payload)
    val messageDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))
    val objectDescriptor = SdkObjectDescriptor.build {
        field(messageDescriptor)
    }
    // If "message" appears more than once, the last value wins; if it is absent, builder.message
    // is left untouched.
    val fieldIterator = deserializer.deserializeStruct(objectDescriptor)
    // Reads the "message" field and skips every other field
    while (true) {
        when (fieldIterator.findNextFieldIndex()) {
            messageDescriptor.index -> builder.message = fieldIterator.deserializeString()
            // A null index means the object has no more fields, so parsing stops here.
            null -> return
            else -> fieldIterator.skipValue()
        }
    }
}
