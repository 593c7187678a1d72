/*
 * Reads an STS Error XML payload and copies its message element into an IdpRejectedClaimException
 * builder. It first builds a descriptor that names the Error element, its namespace and a single
 * message field. It then walks the struct's fields until none remain.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.IdpRejectedClaimException
import aws.smithy.kotlin.runtime.serde.xml.XmlDeserializer
import aws.smithy.kotlin.runtime.serde.xml.XmlError

fun parseMessage(builder: IdpRejectedClaimException.Builder, payload: ByteArray) {
    val deserializer = XmlDeserializer(payload)
    val messageDescriptor = FieldDescriptor(SerialKind.String, XmlSerialName("message"))
    val descriptorBuilder = ObjectDescriptor.Builder()
    descriptorBuilder.trait(XmlSerialName("Error"))
    descriptorBuilder.trait(XmlError)
    descriptorBuilder.trait(XmlNamespace("https://sts.amazonaws.com/doc/2011-06-15/"))
    descriptorBuilder.field(messageDescriptor)

    val fields = deserializer.deserializeStruct(descriptorBuilder.build())
    while (true) {
        when (fields.findNextFieldIndex()) {
            messageDescriptor.index -> builder.d(fields.deserializeString())
            null -> return
            else -> fields.skipValue()
        }
    }
}
