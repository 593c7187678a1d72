/*
 * Serializes a DetectionFilter's three optional float thresholds into one struct, writing only the
 * non-null values and then completing it.
 */
@file:JvmName("DetectionFilterWriter")

package unnamed

fun writeDetectionFilter(serializer: RequestSerializer, input: DetectionFilter) {
    val d1 = FieldDescriptor(ErrorFields.FloatType, FieldName("MinBoundingBoxHeight"))
    val d2 = FieldDescriptor(ErrorFields.FloatType, FieldName("MinBoundingBoxWidth"))
    val d3 = FieldDescriptor(ErrorFields.FloatType, FieldName("MinConfidence"))

    with(serializer.createSerializer(DescriptorSet.Builder().apply {
        +d1
        +d2
        +d3
    }.build())) {
        // Write order differs from descriptor order; each value is tied to its field by the
        // descriptor passed, and complete() runs even when all are null.
        input.minConfidence?.let { serializeFloat(d3, it) }
        input.minBoundingBoxHeight?.let { serializeFloat(d1, it) }
        input.minBoundingBoxWidth?.let { serializeFloat(d2, it) }

        complete()
    }
}
