/*
 * Fills an InvalidSampleRateException builder from a JSON error body. A one-field descriptor names
 * "message", and the loop asks for field indexes until i() returns null. On a match it sets
 * builder.message from g(), and it passes every other index to a().
 */
package unnamed

import aws.sdk.kotlin.services.polly.model.InvalidSampleRateException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

object PollyErrorParser {
    fun parseError(builder: InvalidSampleRateException.Builder, payload: ByteArray) {
        parseErrorFields(builder, payload)
    }

    private fun parseErrorFields(
        builder: InvalidSampleRateException.Builder,
        payload: ByteArray
    ) {
        val deserializer: Tm0 = JsonDeserializer(payload)
        val messageField = lj3(gw3.h, Bw1("message"))
        val descriptor = vj3.a().apply {
            b(messageField)
        }.a().let { deserializer.k(it) }
        while (true) {
            val t = descriptor.i() ?: break
            when (t) {
                messageField.a() -> {
                    builder.message = descriptor.g()
                }

                else -> {
                    descriptor.a()
                }
            }
        }
    }
}
