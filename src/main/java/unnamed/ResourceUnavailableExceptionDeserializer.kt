/*
 * Reads a JSON payload into an exception builder, using a descriptor with one field named Message.
 * The loop runs until fieldIterator.i() returns null. A match on the Message descriptor passes
 * fieldIterator.g() to builder.d, and any other result calls fieldIterator.a().
 */
package unnamed

import aws.sdk.kotlin.services.comprehend.model.ResourceUnavailableException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

internal fun deserialize(builder: ResourceUnavailableException.a, payload: ByteArray) = deserializeInto(builder, payload)

private fun deserializeInto(builder: ResourceUnavailableException.a, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val messageDescriptor = lj3(gw3.h, Bw1("Message"))
    val objectDescriptor = vj3.a().apply { b(messageDescriptor) }.a()

    val fieldIterator = deserializer.k(objectDescriptor)
    loop@ while (true) {
        when (fieldIterator.i()) {
            messageDescriptor.a() -> builder.d(fieldIterator.g())
            null -> break@loop
            else -> fieldIterator.a()
        }
    }
}
