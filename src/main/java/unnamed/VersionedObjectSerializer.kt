/*
 * Writes an S3Object as a structure with the text fields Bucket, Name and Version, first
 * describing the fields and then encoding each present value.
 */
package unnamed

fun serialize(serializer: Encoder, input: S3Object) {
    val bucketDescriptor = FieldDescriptor(SerialKind.Text, SerialName("Bucket"))
    val nameDescriptor = FieldDescriptor(SerialKind.Text, SerialName("Name"))
    val versionDescriptor = FieldDescriptor(SerialKind.Text, SerialName("Version"))
    val descriptor = ObjectDescriptor.build {
        field(bucketDescriptor)
        field(nameDescriptor)
        field(versionDescriptor)
    }

    val composite = serializer.beginStructure(descriptor)
    // Null properties are skipped rather than written, so an object with all three null yields an
    // empty structure.
    input.bucket?.let { composite.encodeStringElement(bucketDescriptor, it) }
    input.name?.let { composite.encodeStringElement(nameDescriptor, it) }
    input.version?.let { composite.encodeStringElement(versionDescriptor, it) }
    // This closes the structure begun above and must follow the element writes.
    composite.endStructure()
}
