/*
 * Fills an STS IdpCommunicationError exception builder from an XML error payload. It describes an
 * Error element in the STS namespace with a single message field, then walks the struct's fields
 * in order, copying the message and skipping every other field.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.IdpCommunicationErrorException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import unnamed.SerialKind
import aws.smithy.kotlin.runtime.serde.xml.XmlDeserializer
import aws.smithy.kotlin.runtime.serde.xml.XmlError
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import unnamed.XmlSerialName

internal fun deserializeInto(builder: IdpCommunicationErrorException.Builder, payload: ByteArray) {
    val xmlDeserializer = XmlDeserializer(payload)
    val messageDescriptor = SdkFieldDescriptor(SerialKind.String, XmlSerialName("message"))
    val objectDescriptor = SdkObjectDescriptor.build {
        trait(XmlSerialName("Error"))
        trait(XmlError)
        trait(XmlNamespace("https://sts.amazonaws.com/doc/2011-06-15/"))
        field(messageDescriptor)
    }
    val deserializer = xmlDeserializer.deserializeStruct(objectDescriptor)
    // findNextFieldIndex returns null once no fields remain, which ends the loop; unknown fields
    // are skipped so reading continues at the next one.
    loop@ while (true) {
        when (deserializer.findNextFieldIndex()) {
            messageDescriptor.index -> builder.message = deserializer.deserializeString()
            null -> break@loop
            else -> deserializer.skipValue()
        }
    }
}
