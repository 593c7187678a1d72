/*
 * Fills a HumanLoopQuotaExceededException builder from a JSON error body. deserialize only hands
 * the payload to deserializeBody. That function describes five expected string members by their
 * JSON names, then walks the object one field at a time and assigns each match to the builder.
 * Members missing from the payload leave the matching builder property as it was.
 */
package unnamed

import aws.sdk.kotlin.services.textract.model.HumanLoopQuotaExceededException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import unnamed.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserialize(builder: HumanLoopQuotaExceededException.Builder, payload: ByteArray) {
        deserializeBody(builder, payload)
    }

private fun deserializeBody(builder: HumanLoopQuotaExceededException.Builder, payload: ByteArray) {
        // The deserializer reads straight from the raw payload bytes it is given.
        val deserializer: Deserializer = JsonDeserializer(payload)
        val codeDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Code"))
        val messageDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
        val quotaCodeDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("QuotaCode"))
        val resourceTypeDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ResourceType"))
        val serviceCodeDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ServiceCode"))
        // Each field's index is set when it is registered here, and the when below matches on
        // those indexes, so a member is recognised only if its descriptor is added to this object.
        val objDescriptor = SdkObjectDescriptor.build {
            field(codeDescriptor)
            field(messageDescriptor)
            field(quotaCodeDescriptor)
            field(resourceTypeDescriptor)
            field(serviceCodeDescriptor)
        }
        val iterator = deserializer.deserializeStruct(objDescriptor)
        while (true) {
            // findNextFieldIndex returns null at the end of the object, and that is the only way
            // out of the loop.
            when (iterator.findNextFieldIndex()) {
                codeDescriptor.index -> builder.code = iterator.deserializeString()
                // The JSON "Message" member is stored in errorMessage, not in a property named
                // message.
                messageDescriptor.index -> builder.errorMessage = iterator.deserializeString()
                quotaCodeDescriptor.index -> builder.quotaCode = iterator.deserializeString()
                resourceTypeDescriptor.index -> builder.resourceType = iterator.deserializeString()
                serviceCodeDescriptor.index -> builder.serviceCode = iterator.deserializeString()
                null -> break
                // Unknown fields are skipped
                else -> iterator.skipValue()
            }
        }
    }
