/*
 * Reads a geometry object field by field into a Geometry3 builder. A BoundingBox object and a
 * Polygon list of points are recognised, any other field is skipped, and the loop ends when the
 * cursor reports that no fields remain.
 */
package unnamed

fun deserializeGeometry(deserializer: Deserializer): Geometry3 {
    val builder = Geometry3.Builder()
    val boundingBoxDescriptor = FieldDescriptor(
        FieldTypes.ClassKindObject,
        FieldName("BoundingBox"),
    )
    val geometrySpecificPropertiesDescriptor = FieldDescriptor(
        FieldTypes.ListKindObject,
        FieldName("Polygon"),
    )

    val descriptorBuilder = DescriptorSet.DescriptorSetBuilder()
    descriptorBuilder.commit(boundingBoxDescriptor)
    descriptorBuilder.commit(geometrySpecificPropertiesDescriptor)
    val descriptorSet = descriptorBuilder.build()

    // The cursor is opened on this descriptor set, so the two descriptors' indices are what the
    // when below compares against.
    val cursor = deserializer.open(descriptorSet)

    while (true) {
        val index = cursor.nextIndex()
        when {
            index == boundingBoxDescriptor.index() -> {
                builder.boundingBox = deserializeBoundingBox(deserializer)
            }
            index == geometrySpecificPropertiesDescriptor.index() -> {
                val deseralizer = deserializer.beginList(geometrySpecificPropertiesDescriptor)
                val geometrySpecificProperties = mutableListOf<Point2>()
                // Each list element is read as a point when present and skipped otherwise, so [p1,
                // absent, p2] yields a polygon of two points.
                while (deseralizer.hasNext()) {
                    if (deseralizer.isPresent) {
                        geometrySpecificProperties += deseralizePoint(deserializer)
                        continue
                    }
                    deseralizer.skipValue()
                    continue
                }
                builder.polygon = geometrySpecificProperties
            }
            // A null index means the cursor has no more fields and ends the loop, while
            // unrecognised fields fall to the else branch and are skipped.
            index == null -> {
                break
            }
            else -> {
                cursor.skip()
                continue
            }
        }
    }

    builder.asBuilder()
    return builder.build()
}
