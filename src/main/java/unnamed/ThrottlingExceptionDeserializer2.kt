/*
 * Fills a Rekognition ThrottlingException builder from a JSON error body. deserialize only
 * forwards to deserializeBody, which declares the string members Code, Logref and Message, opens
 * the payload as a struct, and reads fields until none remain. Each member that is found is
 * written to the builder, and absent members leave the builder's existing values untouched.
 */
package unnamed

import aws.sdk.kotlin.services.rekognition.model.ThrottlingException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import unnamed.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal object ThrottlingExceptionDeserializer2 {

    private fun deserializeBody(
        builder: ThrottlingException.Builder,
        payload: ByteArray,
    ) {
        val payloadDeserializer: Deserializer = JsonDeserializer(payload)
        val field1 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Code"))
        val field2 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Logref"))
        val field3 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
        // The loop compares findNextFieldIndex results with each descriptor's index, so all three
        // fields must be registered here before deserializeStruct.
        val descriptor = SdkObjectDescriptor.build {
            field(field1)
            field(field2)
            field(field3)
        }
        val deserializer = payloadDeserializer.deserializeStruct(descriptor)
        loop@ while (true) {
            val index = deserializer.findNextFieldIndex()
            if (index == field1.index) {
                // If a key repeats in the payload, the later value overwrites the earlier one.
                builder.code = deserializer.deserializeString()
                continue@loop
            }
            if (index == field2.index) {
                builder.logref = deserializer.deserializeString()
                continue@loop
            }
            if (index == field3.index) {
                builder.message = deserializer.deserializeString()
                continue@loop
            }
            // A null index means the object has ended; any other unmatched index falls through to
            // skipValue.
            if (index == null) {
                break
            }
            // Unknown fields are skipped
            deserializer.skipValue()
        }
    }

    fun deserialize(
        builder: ThrottlingException.Builder,
        bytes: ByteArray,
    ) {
        deserializeBody(builder, bytes)
    }
}
