/*
 * Fills an exception builder's message from an XML error payload by describing one string field
 * and walking the struct's fields.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.MalformedPolicyDocumentException
import aws.smithy.kotlin.runtime.serde.xml.XmlDeserializer
import aws.smithy.kotlin.runtime.serde.xml.XmlError

object StsErrorParser {

    @JvmStatic
    fun parseInto(builder: MalformedPolicyDocumentException.Builder, payload: ByteArray) {
        val deserializer = XmlDeserializer(payload)

        // The single field the loop acts on, matched by the message element name.
        val descriptor = SdkFieldDescriptor(
            SerialKind.String,
            XmlSerialName("message"),
        )

        val descriptorBuilder =
            ElementDescriptor.Builder().apply {
                trait(XmlSerialName("Error"))
                trait(XmlError)
                trait(XmlNamespace("https://sts.amazonaws.com/doc/2011-06-15/"))
            }
        descriptorBuilder.field(descriptor)
        val reader = deserializer.deserializeStruct(descriptorBuilder.build())
        // Runs until findNextFieldIndex returns null; other fields are skipped so the reader moves
        // past them and the loop keeps going.
        while (true) {
            when (reader.findNextFieldIndex()) {
                descriptor.index -> builder.message = reader.deserializeString()
                null -> break
                else -> reader.skipValue()
            }
        }
    }
}
