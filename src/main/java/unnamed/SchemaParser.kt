/*
 * Builds a KnownGender by decoding a structure with one element annotated "Type":
 * Gender4.fromString converts that element's string into the builder, any other element is
 * skipped, and a null index ends the loop.
 */
@file:JvmName("SchemaParser")

package unnamed

fun parse(deserializer: Deserializer): KnownGender {
    val gender = KnownGender.Builder()

    val descriptor = ElementDescriptor(
        kind = SerialKind.PolymorphicKindObject,
        annotations = arrayOf(FieldAnnotation(name = "Type"))
    )

    // Decode the model
    val decoder = deserializer.beginStructure(
        desc = DescriptorBuilder().add(descriptor).build()
    )
    // Iterate over the fields until none is left, skipping unknown ones
    while (true) {
        val index = decoder.nextIndex()
        when (index) {
            null -> break
            descriptor.elementIndex() -> {
                val kind = decoder.readString()
                gender.withGender(Gender4.fromString(kind))
            }
            else -> decoder.skipElement()
        }
    }
    // Runs only after every field has been read.
    gender.correctErrors()
    return gender.self()
}
