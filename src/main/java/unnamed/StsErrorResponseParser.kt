/*
 * Reads an STS XML error body into an invalid-identity-token exception builder. It describes an
 * Error element in the STS namespace that has one string field, message. It then walks the fields,
 * copies the message onto the builder and skips everything else.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.InvalidIdentityTokenException
import aws.smithy.kotlin.runtime.serde.xml.XmlDeserializer
import aws.smithy.kotlin.runtime.serde.xml.XmlError

fun deserializeInvalidIdentityTokenException(builder: InvalidIdentityTokenException.Builder, payload: ByteArray) {
    val deserializer = XmlDeserializer(payload)
    val OBJ_GOVERNED_PATH_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, XmlSerialName("message"))

    val objectDescriptorBuilder = SdkObjectDescriptor.Builder()
    objectDescriptorBuilder.trait(XmlSerialName("Error"))
    objectDescriptorBuilder.trait(XmlError)
    objectDescriptorBuilder.trait(XmlNamespace("https://sts.amazonaws.com/doc/2011-06-15/"))
    objectDescriptorBuilder.field(OBJ_GOVERNED_PATH_DESCRIPTOR)

    deserializer.deserializeStruct(objectDescriptorBuilder.build()).apply {
        while (true) {
            val t = findNextFieldIndex()
            when (t) {
                OBJ_GOVERNED_PATH_DESCRIPTOR.index -> builder.message = deserializeString()
                // A null index means no fields remain, which ends the loop. Skipping unknown
                // elements lets extra XML pass without stopping the parse.
                null -> break
                else -> skipValue()
            }
        }
    }
}
