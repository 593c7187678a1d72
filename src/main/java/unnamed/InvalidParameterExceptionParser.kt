/*
 * Reads a JSON error body into an InvalidParameterException builder, copying the Code and Message
 * fields and skipping all others. parse only delegates to parseFields.
 */
package unnamed

import aws.sdk.kotlin.services.textract.model.InvalidParameterException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

object InvalidParameterExceptionParser {
    @JvmStatic
    fun parse(builder: InvalidParameterException.a, payload: ByteArray) { parseFields(builder, payload) }

    private fun parseFields(builder: InvalidParameterException.a, payload: ByteArray) {
        val deserializer = JsonDeserializer(payload)

        val CodeDescr = lj3(gw3.h, Bw1("Code"))
        val MessageDescr = lj3(gw3.h, Bw1("Message"))

        // Both descriptors must be registered before deserializing starts, because each field that
        // is read is matched by comparing fields.i() against their a() values.
        val descriptorBuilder = vj3.a()
        descriptorBuilder.b(CodeDescr)
        descriptorBuilder.b(MessageDescr)

        val fields = deserializer.k(descriptorBuilder.a())
        loop@while(true) {
            // Each pass reads one field. Code goes to builder.e, Message goes to builder.f, and
            // null marks the end of the object.
            when(fields.i()) {
                CodeDescr.a() -> builder.e(fields.g())
                MessageDescr.a() -> builder.f(fields.g())
                null -> break@loop
                // unknown fields are skipped
                else -> fields.a()
            }
        }
    }
}
