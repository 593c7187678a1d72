/*
 * Fills an InvalidS3KeyException builder from a JSON error body. deserialize hands the bytes to
 * deserializeBody, which describes an object with a single message field and then walks the
 * object's fields.
 */
package unnamed

import aws.sdk.kotlin.services.polly.model.InvalidS3KeyException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

public fun deserialize(
    builder: InvalidS3KeyException.Builder,
    bytes: ByteArray,
) {
    deserializeBody(builder, bytes)
}

private fun deserializeBody(builder: InvalidS3KeyException.Builder, body: ByteArray) {
    val deserializer: Tm0 = JsonDeserializer(body)
    val messageDescriptor = lj3(gw3.h, Bw1("message"))
    val objectDescriptorBuilder = vj3.a()
    objectDescriptorBuilder.b(messageDescriptor)
    val fieldIterator = deserializer.k(objectDescriptorBuilder.a())
    // Reads the message field and skips every other field until the object ends.
    while (true) {
        val index = fieldIterator.i()
        if (index == null || index != messageDescriptor.a()) {
            if (index != null) {
                fieldIterator.a()
                continue
            }
            return
        }
        // Each match assigns again, so if message occurs more than once the last value wins, and a
        // body without it leaves the builder's message untouched.
        builder.message = fieldIterator.g()
    }
}
