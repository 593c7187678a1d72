/*
 * Fills a ThrottlingException builder from a JSON body, copying the "Code" and "Message" string
 * fields and skipping any others.
 */
package unnamed

import aws.sdk.kotlin.services.textract.model.ThrottlingException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

fun deserialize(
    builder: ThrottlingException.Builder,
    bytes: ByteArray
) = deserializeBody(builder, bytes)

private fun deserializeBody(
    builder: ThrottlingException.Builder,
    bytes: ByteArray
)  {
    val deserializer: StructDeserializer = JsonDeserializer(bytes)
    val CODE_DESCRIPTOR = FieldDescriptor(FieldKind.StringKind, SerialNameTrait("Code"))
    val MESSAGE_DESCRIPTOR = FieldDescriptor(FieldKind.StringKind, SerialNameTrait("Message"))
    // Both descriptors are registered here so that findNextFieldIndex can report their indexes
    // when the matching keys appear.
    val ELEMENT_2_DESCRIPTOR = ObjectDescriptor.Builder().apply {
        field(CODE_DESCRIPTOR)
        field(MESSAGE_DESCRIPTOR)
    }.build()
    val fieldReader = deserializer.deserializeStruct(
        ELEMENT_2_DESCRIPTOR
    )
    while (true) {
        when (fieldReader.findNextFieldIndex()) {
            CODE_DESCRIPTOR.index -> builder.code = fieldReader.deserializeString()
            MESSAGE_DESCRIPTOR.index -> builder.message = fieldReader.deserializeString()
            // Null means the object has no more fields. A key absent from the body leaves that
            // builder property as it was.
            null -> return
            else -> fieldReader.skipValue()
        }
    }
}
