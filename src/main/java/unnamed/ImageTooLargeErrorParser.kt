/*
 * Fills an image-too-large exception builder from a JSON error body. It declares the three
 * expected keys Code, Logref and Message, and walks the object field by field. Known fields are
 * passed to the builder and others are skipped.
 */
package unnamed

import aws.sdk.kotlin.services.rekognition.model.ImageTooLargeException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

public object ImageTooLargeErrorParser {
    public fun deserializeErrorInto(builder: ImageTooLargeException.Builder, payload: ByteArray) {
        parseErrorBody(builder, payload)
    }

    private fun parseErrorBody(builder: ImageTooLargeException.Builder, payload: ByteArray) {
        val deserializer = JsonDeserializer(payload)
        val SDK_FIELD0 = ElementDescriptor(gw3.h, JsonFieldName("Code"))
        val SDK_FIELD1 = ElementDescriptor(gw3.h, JsonFieldName("Logref"))
        val SDK_FIELD2 = ElementDescriptor(gw3.h, JsonFieldName("Message"))
        val descriptor = DescriptorBuilder.Builder().apply {
            addField(SDK_FIELD0)
            addField(SDK_FIELD1)
            addField(SDK_FIELD2)
        }.build()
        val cursor = deserializer.k(descriptor)
        // A null index ends the loop. Any other unmatched index is skipped so that unknown keys
        // don't break the parse, and a key missing from the body leaves that builder field
        // untouched.
        while(true) {
            val index = cursor.elementIndex()
            when {
                index == SDK_FIELD0.index() -> builder.f(cursor.value())
                index == SDK_FIELD1.index() -> builder.g(cursor.value())
                index == SDK_FIELD2.index() -> builder.h(cursor.value())
                else -> {
                    // end of map
                    if (index == null) break
                    cursor.skip()
                }
            }
        }
    }
}
