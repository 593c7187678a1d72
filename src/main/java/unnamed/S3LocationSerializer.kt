/*
 * Writes an S3Object as one struct. A descriptor listing the Bucket, Name and Version fields opens
 * the struct. Only the non-null values are written, and then the struct is closed.
 */
package unnamed

fun writeLocation(serializer: SerialEncoder2, value: S3Object) {
    val kind = FieldKind.ObjectKindObject
    val bucketDesc = ElementDescriptor(kind, arrayOf<FieldTrait>(FieldAnnotation("Bucket")))
    val nameDesc = ElementDescriptor(kind, arrayOf<FieldTrait>(FieldAnnotation("Name")))
    val versionDesc = ElementDescriptor(kind, arrayOf<FieldTrait>(FieldAnnotation("Version")))
    val builder = DescriptorBuilder.Builder()
    builder.field(bucketDesc)
    builder.field(nameDesc)
    builder.field(versionDesc)
    // The descriptor lists all three fields even when some values are null and get skipped below.
    val encoder = serializer.beginStruct(builder.build())
    val b = value.bucket
    if (b != null) encoder.field(bucketDesc, b)
    val n = value.name
    if (n != null) encoder.field(nameDesc, n)
    val v = value.version
    if (v != null) encoder.field(versionDesc, v)
    encoder.endStruct()
}
