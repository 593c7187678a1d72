/*
 * Serializes a text request into bytes. It describes a struct with an enum language-code field and
 * a string text field, then writes each field only when its input is non-null.
 */
package unnamed

public fun serializeTextRequestBody(context: RequestContext, input: TextRequest): ByteArray =
  serializeBody(context, input)

private fun serializeBody(context: RequestContext, input: TextRequest): ByteArray {
  val serializer = BodySerializer()
  val languageCodeField = FieldDescriptor(FieldKind.EnumValue, FieldName("LanguageCode"))
  val textField = FieldDescriptor(FieldKind.StringValue, FieldName("Text"))
  val builder = ObjectDescriptor.Builder()
  builder.field(languageCodeField)
  builder.field(textField)
  val structSerializer = serializer.beginStruct(builder.build())
  // A null field is omitted, not written, so an input with both values null yields an empty
  // struct. The enum is written through its value.
  input.languageCode?.let { structSerializer.field(languageCodeField, it.value) }
  input.text?.let { structSerializer.field(textField, it) }
  structSerializer.endStruct()
  return serializer.toByteArray()
}
