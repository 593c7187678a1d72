/*
 * Fills an ExpiredTokenException builder from an XML error document, reading only the "message"
 * element and skipping other children until the deserializer reports no further fields.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.ExpiredTokenException
import aws.smithy.kotlin.runtime.serde.xml.XmlDeserializer

fun decodeInto(builder: ExpiredTokenException.Builder, payload: ByteArray) {
    val deserializer = XmlDeserializer(payload)
    val messageDescriptor = SdkFieldDescriptor(SerialKind.String, XmlSerialName("message"))
    // Besides the single message field, the descriptor's traits set the expected root element
    // name, Error, and its XML namespace.
    val descriptor = SdkObjectDescriptor.build {
        trait(XmlSerialName("Error"))
        trait(aws.smithy.kotlin.runtime.serde.xml.e)
        trait(
            XmlNamespace(
                uri = "https://sts.amazonaws.com/doc/2011-06-15/",
            ),
        )
        field(messageDescriptor)
    }

    deserializer.deserializeStructure(descriptor).run {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                messageDescriptor.index -> builder.message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
