/*
 * Reads one TextAnnotation by registering six field descriptors in a set and then pulling field
 * indexes from a reader until it returns null. Each known index is routed to the matching builder
 * setter, and unknown indexes are skipped. The builder is validated before it is built, so the
 * input must have supplied whatever validate requires.
 */
package unnamed

fun deserializeTextAnnotation(deserializer: Deserializer): TextAnnotation {
  val struct = TextAnnotation.Builder()
  val dConfidence = FieldDescriptor(FloatType, FieldName("Confidence"))
  val dDetectedText = FieldDescriptor(Hint, FieldName("DetectedText"))
  val dGeometry = FieldDescriptor(DetailField, FieldName("Geometry"))
  val dId = FieldDescriptor(IdField, FieldName("Id"))
  val dParentId = FieldDescriptor(IdField, FieldName("ParentId"))
  val dType = FieldDescriptor(ReasonField, FieldName("Type"))

  val dsBuilder = DescriptorSet.Builder()
  dsBuilder.add(dConfidence)
  dsBuilder.add(dDetectedText)
  dsBuilder.add(dGeometry)
  dsBuilder.add(dId)
  dsBuilder.add(dParentId)
  dsBuilder.add(dType)

  val ds = dsBuilder.build()
  val dReader = deserializer.reader(ds)
  // Fields may arrive in any order, because each pass handles whichever index the reader reports
  // next.
  while (true) {
    when (dReader.nextIndex()) {
      dConfidence.index() -> {
        struct.confidence(dReader.readFloat())
      }
      dDetectedText.index() -> {
        struct.detectedText(dReader.readString())
      }
      dGeometry.index() -> {
        // Geometry is decoded from the deserializer itself, not from dReader, so GeoJsonDecoder
        // consumes the nested structure.
        struct.geometry(GeoJsonDecoder.decodeFeature(deserializer))
      }
      dId.index() -> {
        struct.id(dReader.readLong())
      }
      dParentId.index() -> {
        struct.parentId(dReader.readLong())
      }
      dType.index() -> {
        // The type arrives as a string and is mapped to a TextSegmentMode through fromValue.
        struct.type(TextSegmentMode.fromValue(dReader.readString()))
      }
      // A null index means no fields remain, which is the loop's only exit.
      null -> break
      else -> dReader.skip()
    }
  }

  struct.validate()

  return struct.build()
}
