/*
 * Reads a struct with X and Y float fields into a Point2. Each incoming field index is matched
 * against the registered descriptors, and unknown fields are skipped. Reading stops when
 * findNextFieldIndex returns null.
 */
package unnamed

fun deserializePoint(
    deserializer: Deserializer,
): Point2 {
    val builder = Point2.Builder()
    val xDescriptor = ElementDescriptor(ContextualKindObject, FieldAnnotation("X"))
    val yDescriptor = ElementDescriptor(ContextualKindObject, FieldAnnotation("Y"))
    val structBuilder = StructDescriptor.Builder()
    structBuilder.field(xDescriptor)
    structBuilder.field(yDescriptor)
    val iterator = deserializer.deserializeStruct(structBuilder.build())
    // Read fields until the struct ends, skipping unknown ones
    loop@ while (true) {
        when (iterator.findNextFieldIndex()) {
            xDescriptor.index -> builder.setX(iterator.deserializeFloat())
            yDescriptor.index -> builder.setY(iterator.deserializeFloat())
            null -> break@loop
            else -> iterator.skipValue()
        }
    }
    // Correction runs after the loop, so it sees every field that was read. A field absent from
    // the input is simply never set.
    builder.correctErrors()
    return builder.build()
}
