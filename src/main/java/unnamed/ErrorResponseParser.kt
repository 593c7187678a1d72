/*
 * Fills an ExpiredTokenException builder from a JSON error body. parse hands off to a helper that
 * builds descriptors for two string fields. The helper then walks the object's fields, passing the
 * matched values to the builder.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.internal.ssooidc.model.ExpiredTokenException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

fun parse(builder: ExpiredTokenException.a, payload: ByteArray) {
    parseErrorFields(builder = builder, payload = payload)
}

// Reads the "error" and "error_description" fields of a JSON error body into the builder.
private fun parseErrorFields(builder: ExpiredTokenException.a, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val errorDescriptor = lj3(gw3.h.a, Bw1("error"))
    val errorDescriptionDescriptor = lj3(gw3.h.a, Bw1("error_description"))
    val descriptor = vj3.a().apply {
        b(errorDescriptor)
        b(errorDescriptionDescriptor)
    }.a()

    deserializer.k(descriptor).run {
        loop@ while (true) {
            when (i()) {
                errorDescriptor.a() -> builder.e(g())
                errorDescriptionDescriptor.a() -> builder.f(g())
                // The loop ends only when i() yields null. A body with neither field leaves the
                // builder unchanged.
                null -> break@loop
                else -> a()
            }
        }
    }
}
