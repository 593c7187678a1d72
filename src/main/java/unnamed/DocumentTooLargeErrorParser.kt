/*
 * Reads a JSON error body and copies its Code string into the exception builder through e and its
 * Message string through f. parse only forwards to parseErrorBody, which registers both
 * descriptors and then walks the struct's fields until none remain.
 */
@file:JvmName("DocumentTooLargeErrorParser")

package unnamed

import aws.sdk.kotlin.services.textract.model.DocumentTooLargeException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer

fun parse(
    builder: DocumentTooLargeException.Builder,
    b: ByteArray,
) = parseErrorBody(builder, b)

private fun parseErrorBody(
    builder: DocumentTooLargeException.Builder,
    b: ByteArray,
) {
    val deserializer: PayloadDeserializer = JsonDeserializer(b)
    val field1 = FieldDescriptor(ErrorFields.Hint, FieldName("Code"))
    val field2 = FieldDescriptor(ErrorFields.Hint, FieldName("Message"))
    val set = DescriptorSetFields.DescriptorSetBuilder().run {
        add(field1)
        add(field2)
        build()
    }
    val struct = deserializer.readStruct(set)
    // Fields may arrive in any order. If a field is absent from the body, its builder setter is
    // never called.
    loop@ while (true) {
        val index = struct.nextFieldIndex()
        when {
            index == null -> {
                break@loop
            }

            // An index matching neither descriptor must have its value skipped, or the reader
            // would not advance past it.
            index != field1.index -> {
                if (index == field2.index) {
                    builder.f(struct.readString())
                } else {
                    struct.skipValue()
                    continue@loop
                }
            }

            else -> {
                builder.e(struct.readString())
            }
        }
    }
}
