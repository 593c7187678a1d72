/*
 * Decodes an ErrorResponse. It declares three fields, ErrorCode, ErrorMessage and Page, to the
 * deserializer, then reads fields in whatever order nextIndex reports until it returns null.
 * ErrorCode strings go through ProfileError.decode.
 */
package unnamed

public fun decoder(deserializer: Deserializer): ErrorResponse {
  val builder = ErrorResponse.Builder()
  val errorCodeDescriptor = ElementDescriptor(FieldKind.PolymorphicKindObject, ElementName("ErrorCode"))
  val errorMessageDescriptor = ElementDescriptor(FieldKind.ObjectKindObject, ElementName("ErrorMessage"))
  val pageDescriptor = ElementDescriptor(FieldKind.EnumKindObject, ElementName("Page"))

  val descriptorBuilder = StructDescriptor.DescriptorBuilder()
  descriptorBuilder.add(errorCodeDescriptor)
  descriptorBuilder.add(errorMessageDescriptor)
  descriptorBuilder.add(pageDescriptor)
  val structureDescriptor = descriptorBuilder.build()

  val structureDecoder = deserializer.beginStructure(structureDescriptor)

  while (true) {
    // Unknown indices are skipped, so extra input fields don't stop decoding.
    when (structureDecoder.nextIndex()) {
      errorCodeDescriptor.index -> builder.errorCode = ProfileError.decode(structureDecoder.readString())
      errorMessageDescriptor.index -> builder.errorMessage = structureDecoder.readString()
      pageDescriptor.index -> builder.page = structureDecoder.readInt()
      null -> break
      else -> structureDecoder.skipElement()
    }
  }
  // Runs after every field has been read and before build.
  builder.correctErrors()
  return builder.build()
}
