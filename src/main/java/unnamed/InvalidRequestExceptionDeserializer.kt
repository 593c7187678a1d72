/*
 * Fills an InvalidRequestException builder from a JSON error body, matching fields by descriptor
 * index and skipping unknown ones.
 */
package unnamed

import aws.sdk.kotlin.services.comprehend.model.InvalidRequestException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

fun deserialize(builder: InvalidRequestException.Builder, payload: ByteArray) {
    parseFields(builder, payload)
}

private fun parseFields(builder: InvalidRequestException.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val DetailDesc = FieldDescriptor(ErrorFields.DetailField, FieldName("Detail"))
    // The JSON key "Message" fills builder.message, though its descriptor is named Hint.
    val HintDesc = FieldDescriptor(ErrorFields.Hint, FieldName("Message"))
    val ReasonDesc = FieldDescriptor(ErrorFields.ReasonField, FieldName("Reason"))
    val descriptors = DescriptorSet.Builder().apply {
        field(DetailDesc)
        field(HintDesc)
        field(ReasonDesc)
    }.build()
    val reader = deserializer.deserializeStruct(descriptors)

    // The loop leaves only through the null branch, after the last field of the object.
    while (true) {
        when (reader.findNextFieldIndex()) {
            DetailDesc.index -> {
                // Detail is read by deserializeReasons from the whole deserializer, not as a
                // scalar from the struct reader.
                builder.detail = deserializeReasons(deserializer)
            }
            HintDesc.index -> {
                builder.message = reader.deserializeString()
            }
            ReasonDesc.index -> {
                // The raw Reason string is converted by ReasonParser.fromValue before it is
                // stored.
                builder.reason = ReasonParser.fromValue(reader.deserializeString())
            }
            // a null index marks the end of the object
            null -> return
            else -> reader.skipValue()
        }
    }
}
