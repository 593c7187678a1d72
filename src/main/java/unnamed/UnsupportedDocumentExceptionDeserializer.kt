/*
 * Fills an UnsupportedDocumentException builder from a JSON error body, reading its Code and
 * Message string fields.
 */
package unnamed

import aws.sdk.kotlin.services.textract.model.UnsupportedDocumentException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

internal object UnsupportedDocumentExceptionDeserializer {
    fun deserialize(builder: UnsupportedDocumentException.a, bytes: ByteArray) {
        return deserializeFields(builder, bytes)
    }
    private fun deserializeFields(builder: UnsupportedDocumentException.a, bytes: ByteArray) {
        val deserializer: Deserializer = JsonDeserializer(bytes)
        val descriptor0 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Code"))
        val descriptor1 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
        // The when below matches against each descriptor's index, so both descriptors must be
        // registered in this object descriptor.
        val objDescriptor = SdkObjectDescriptor.build {
            field(descriptor0)
            field(descriptor1)
        }
        val fieldIterator = deserializer.deserializeStruct(objDescriptor)
        loop@while (true) {
            // A null index ends the struct, and any unrecognised key is skipped, so extra JSON
            // fields do not stop parsing.
            when (fieldIterator.findNextFieldIndex()) {
                descriptor0.index -> builder.e(fieldIterator.deserializeString())
                descriptor1.index -> builder.f(fieldIterator.deserializeString())
                null -> break@loop
                else -> fieldIterator.skipValue()
            }
        }
    }
}
