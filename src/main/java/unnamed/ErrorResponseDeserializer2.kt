/*
 * Reads an XML Error element into an XmlError, taking its Message, Code and RequestId children as
 * strings. A descriptor set, built once, names the element and its three fields. deserialize
 * accepts those fields in any order and returns null instead of throwing when the input cannot be
 * deserialized.
 */
package unnamed

import aws.smithy.kotlin.runtime.serde.DeserializationException

internal object ErrorResponseDeserializer2 {
    private val messageDescriptor = ElementDescriptor(ObjectKindObject, XmlSerialName("Message"))
    private val codeDescriptor = ElementDescriptor(ObjectKindObject, XmlSerialName("Code"))
    private val requestIdDescriptor =
        ElementDescriptor(ObjectKindObject, XmlSerialName("RequestId"))

    private val descriptor = DescriptorSet.Builder().apply {
        setSerialName(XmlSerialName("Error"))
        addElement(messageDescriptor)
        addElement(codeDescriptor)
        addElement(requestIdDescriptor)
    }.build()

    suspend fun deserialize(deserializer: Deserializer): XmlError? = try {
        with(deserializer.beginStructure(descriptor)) {
            var message: String? = null
            var code: String? = null
            var requestId: String? = null

            // findElement returns the index of the next known field, null at the end of the
            // structure, or some other index, which is skipped. If a field appears twice, the
            // later value overwrites the earlier one.
            while (true) {
                when (findElement()) {
                    messageDescriptor.index -> message = readString()
                    codeDescriptor.index -> code = readString()
                    requestIdDescriptor.index -> requestId = readString()
                    null -> break
                    else -> skip()
                }
            }

            // Any field missing from the input stays null in the result.
            XmlError(requestId, code, message)
        }
    } catch (deex: DeserializationException) {
        null
    }
}
