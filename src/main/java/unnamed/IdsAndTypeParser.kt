/*
 * Decodes a Relationship from an object with Ids and Type fields. It declares two element
 * descriptors, builds a structure descriptor from them, then loops over the field indexes reported
 * by the composite decoder. Ids becomes a list of strings, Type is mapped through
 * RelationshipType.fromValue, any other field is skipped, and a null index ends the object.
 */
package unnamed

/**
 * [Relationship.Builder] に対してプロパティをセットします。
 * @param deserializer [JsonDecoder]
 * @return [Relationship]
 */
public fun parseIdsAndType(deserializer: JsonDecoder): Relationship {
  val builder = Relationship.Builder()
  val idsDescriptor =
    ElementDescriptor(
      SerialKind.ListKindObject,
      ElementName("Ids"),
    )
  val typeDescriptor =
    ElementDescriptor(
      SerialKind.PolymorphicKindObject,
      ElementName("Type"),
    )
  val dynamicStructureDescriptor =
    DescriptorBuilder.Builder()
      .also { builder ->
        builder.field(idsDescriptor)
        builder.field(typeDescriptor)
      }.build()
  val compositeDecoder = deserializer.decodeStructure(dynamicStructureDescriptor)
  while (true) {
    when (compositeDecoder.nextFieldIndex()) {
      idsDescriptor.index -> {
        val nestedDecoder = deserializer.decodeList(idsDescriptor)
        val ids = arrayListOf<String>()
        while (nestedDecoder.hasNextElement()) {
          // Null entries must still be consumed so the list decoder moves past them, but they are
          // dropped, so ["a", null, "b"] yields [a, b].
          if (nestedDecoder.nextHasValue()) {
            ids.add(nestedDecoder.decodeString())
          } else {
            nestedDecoder.decodeNull()
          }
        }
        builder.setIds(ids)
      }

      typeDescriptor.index -> {
        val type = compositeDecoder.decodeString()
        builder.setType(RelationshipType.fromValue(type))
      }

      // A null index means the object has no more fields, and prepareForBuild runs once here,
      // before build at the end of the function.
      null -> {
        builder.prepareForBuild()
        break
      }

      else -> {
        // Values of unknown keys are skipped, so extra fields in the input don't stop parsing.
        compositeDecoder.skipValue()
      }
    }
  }
  return builder.build()
}
