/*
 * Reads an XML error response and copies only its "message" element into the given builder. The
 * descriptor declares the Error root, the error trait, the namespace and that one field. The loop
 * walks the fields until findNextFieldIndex returns null and skips any other field.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.RegionDisabledException
import aws.smithy.kotlin.runtime.serde.xml.XmlDeserializer
import aws.smithy.kotlin.runtime.serde.xml.XmlError

object RegionDisabledExceptionDeserializer {
    fun deserialize(builder: RegionDisabledException.Builder, payload: ByteArray) {
        val deserializer: Deserializer = XmlDeserializer(payload)
        val messageDescriptor = SdkFieldDescriptor(SerialKind.String, XmlSerialName("message"))
        val descriptor = SdkObjectDescriptor.build {
            trait(XmlSerialName("Error"))
            trait(XmlError)
            trait(XmlNamespace("https://sts.amazonaws.com/doc/2011-06-15/"))
            field(messageDescriptor)
        }

        deserializer.deserializeStruct(descriptor).apply {
            loop@ while (true) {
                when (findNextFieldIndex()) {
                    messageDescriptor.index -> builder.message = deserializeString()
                    null -> break@loop
                    else -> skipValue()
                }
            }
        }
    }
}
