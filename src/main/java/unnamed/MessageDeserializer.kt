/*
 * Parses a JSON error payload and copies its message field into the builder of
 * SsmlMarksNotSupportedForTextTypeException.
 */
package unnamed

import aws.sdk.kotlin.services.polly.model.SsmlMarksNotSupportedForTextTypeException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

fun deserialize(builder: SsmlMarksNotSupportedForTextTypeException.a, payload: ByteArray) {
    parseMessage(builder, payload)
}

private fun parseMessage(builder: SsmlMarksNotSupportedForTextTypeException.a, payload: ByteArray) {
    val deserializer: Tm0 = JsonDeserializer(payload)
    // Descriptor for the field named "message"; its a() value is what the loop compares with each
    // iterator.i() result.
    val messageDescriptor = lj3(gw3.h, Bw1("message"))
    val descriptor = vj3.a().apply {
        b(messageDescriptor)
    }.a()

    val iterator = deserializer.k(descriptor)
    // Runs until iterator.i() yields null; a message match goes to builder.d, and any other field
    // goes to iterator.a().
    loop@while (true) {
        when (iterator.i()) {
            messageDescriptor.a() -> builder.d(iterator.g())
            null -> break@loop
            else -> iterator.a()
        }
    }
}
