/*
 * Fills an UnsupportedPlsAlphabetException builder from a JSON error body, reading only the
 * message field.
 */
package unnamed

import aws.sdk.kotlin.services.polly.model.UnsupportedPlsAlphabetException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

fun deserialize(builder: UnsupportedPlsAlphabetException.Builder, payload: ByteArray) {
    deserializeBody(builder, payload)
}

private fun deserializeBody(builder: UnsupportedPlsAlphabetException.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Only this one field is declared, so every other key in the payload reaches the skip branch.
    val messageField = ElementDescriptor(SerialKind.ObjectKind, FieldAnnotation("message"))
    val descriptorBuilder = ObjectDescriptor.Builder()
    descriptorBuilder.field(messageField)
    val fieldIterator = deserializer.deserializeStruct(descriptorBuilder.build())
    while (true) {
        // The loop ends when the iterator returns null, meaning no fields remain; an absent
        // message leaves builder.message untouched.
        when (fieldIterator.findNextFieldIndex()) {
            messageField.index -> builder.message = fieldIterator.deserializeString()
            null -> return
            else -> fieldIterator.skipValue()
        }
    }
}
