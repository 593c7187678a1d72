/*
 * Fills a Polly LanguageNotSupportedException builder from a JSON error payload. A descriptor
 * names the single message field, the struct loop copies that value into the builder, and any
 * other field is skipped.
 */
package unnamed

import aws.sdk.kotlin.services.polly.model.LanguageNotSupportedException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

fun deserialize(builder: LanguageNotSupportedException.Builder, payload: ByteArray) {
    // apply only scopes the call; the builder passed in is changed in place and nothing is
    // returned.
    builder.apply { deserializeMessage(builder, payload) }
}

private fun deserializeMessage(builder: LanguageNotSupportedException.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val fields0 = arrayOf<FieldBinding>(FieldAnnotation("message"))
    val desc0 = ElementDescriptor(SerialKind.ObjectKindObject, fields0)
    val descriptor = DescriptorBuilder.invoke{
        add(desc0)
    }

    deserializer.deserializeStruct(descriptor) {
        loop@while(true) {
            when(findNextFieldIndex()) {
                desc0.index() -> builder.message = deserializeString()
                // A null index means the struct has no more fields, so the loop ends.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
