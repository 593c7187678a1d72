/*
 * Reads a Geometry struct field by field until the deserializer reports no more fields.
 * BoundingBox and Polygon go into the builder, and any other field is skipped. Each Polygon entry
 * is read as a Point, and null entries are consumed but not kept. The builder is normalized only
 * after every field is read, then it is built.
 */
package unnamed

internal fun deserializeShape(deserializer: Deserializer): Geometry {
    val builder = Geometry.Builder()
    val boundingBoxDescriptor = FieldDescriptor(SerialKind.Struct, FieldName("BoundingBox"))
    val polygonDescriptor = FieldDescriptor(SerialKind.List, FieldName("Polygon"))
    val objectDescriptor = ObjectDescriptor.build {
        field(boundingBoxDescriptor)
        field(polygonDescriptor)
    }
    val fields = deserializer.deserializeStruct(objectDescriptor)
    loop@ while (true) {
        when (fields.findNextFieldIndex()) {
            // If a field repeats, the later value replaces the earlier one in the builder.
            boundingBoxDescriptor.index -> builder.boundingBox = deserializeBoundingBox(deserializer)
            polygonDescriptor.index -> {
                val elements = deserializer.deserializeList(polygonDescriptor)
                val polygon = ArrayList<Point>()
                while (elements.hasNextElement()) {
                    // A null element must still be consumed to move past it. It is left out, so
                    // the polygon can hold fewer points than the list has entries.
                    if (elements.nextHasValue()) {
                        polygon.add(deserializePoint(deserializer))
                    } else {
                        elements.deserializeNull()
                    }
                }
                builder.polygon = polygon
            }
            // A null index means the struct has ended.
            null -> break@loop
            // unknown fields are skipped
            else -> fields.skipValue()
        }
    }
    builder.normalize()
    return builder.build()
}
