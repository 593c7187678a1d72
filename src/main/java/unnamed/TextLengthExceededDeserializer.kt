/*
 * Fills a TextLengthExceededException builder from a JSON body, copying only the "message" string
 * field.
 */
package unnamed

import aws.sdk.kotlin.services.polly.model.TextLengthExceededException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

fun deserialize(
    builder: TextLengthExceededException.Builder,
    bytes: ByteArray
) = deserializeBody(builder, bytes)

private fun deserializeBody(
    builder: TextLengthExceededException.Builder,
    bytes: ByteArray
)  {
    val deserializer: StructDeserializer = JsonDeserializer(bytes)
    val MESSAGE_DESCRIPTOR = FieldDescriptor(FieldKind.StringKind, SerialNameTrait("message"))
    val ELEMENT_2_DESCRIPTOR = ObjectDescriptor.Builder().apply {
        field(MESSAGE_DESCRIPTOR)
    }.build()
    val fieldReader = deserializer.deserializeStruct(ELEMENT_2_DESCRIPTOR)
    // The loop runs until findNextFieldIndex returns null at the end of the object. Any other key
    // is skipped, so extra fields in the body leave the builder unchanged.
    while (true) {
        when (fieldReader.findNextFieldIndex()) {
            MESSAGE_DESCRIPTOR.index -> builder.message = fieldReader.deserializeString()
            null -> return
            else -> fieldReader.skipValue()
        }
    }
}
