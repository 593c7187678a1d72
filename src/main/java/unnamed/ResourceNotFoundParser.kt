/*
 * Reads the message field of a ResourceNotFoundException builder from a JSON payload. parseMessage
 * hands off to a helper that describes a struct with one field named "message", opens the payload
 * as that struct, and walks its keys in order.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.internal.sso.model.ResourceNotFoundException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.FieldTrait
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import unnamed.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

public object ResourceNotFoundParser {
    public fun parseMessage(builder: ResourceNotFoundException.Builder, payload: ByteArray) {
        parseMessageFields(builder, payload)
    }

    private fun parseMessageFields(builder: ResourceNotFoundException.Builder, payload: ByteArray) {
        val deserializer: Deserializer = JsonDeserializer(payload)
        val kind = SerialKind.String
        val fields = arrayOf<FieldTrait>(JsonSerialName("message"))
        val messageDescriptor = SdkFieldDescriptor(kind, *fields)
        val descriptorBuilder = SdkObjectDescriptor.Builder()
        descriptorBuilder.field(messageDescriptor)
        val reader: Deserializer.FieldIterator = deserializer.deserializeStruct(descriptorBuilder.build())
        // Reads "message" into the builder, skips any other field, stops when no fields remain.
        while (true) {
            val index: Int? = reader.findNextFieldIndex()
            // The index comes from the descriptor the field was added to, so it matches what
            // findNextFieldIndex reports.
            val messageIndex = messageDescriptor.index
            if (index == null || index != messageIndex) {
                if (index != null) {
                    // Unknown keys are skipped so the reader sits past their value before the next
                    // lookup. A repeated message key overwrites the earlier one.
                    reader.skipValue()
                    continue
                }
                return
            }
            builder.message = reader.deserializeString()
        }
    }
}
