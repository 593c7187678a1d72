/*
 * Reads a Confidence field and a Value field from the deserializer into a Gender3 through its
 * builder. Two element descriptors are registered first. Ids from the reader are then matched in a
 * loop: the raw Value passes through AT0.a before it is set, any other non-null id goes to
 * reader.a(), and a null id ends the loop.
 */
package unnamed

fun deserializeConfidenceValue(deserializer: Tm0): Gender3 {
    val builder = Gender3.Builder()
    val firstDesc = ElementDescriptor(
        gw3.d,
        arrayOf(FieldAnnotation("Confidence")),
    )
    val secondDesc = ElementDescriptor(
        gw3.c,
        arrayOf(FieldAnnotation("Value")),
    )
    val descBuilder = DescriptorBuilder.a()
    descBuilder.b(firstDesc)
    descBuilder.b(secondDesc)
    val desc = descBuilder.a()
    val reader = deserializer.k(desc)
    while (true) {
        val id = reader.i()
        if (id == firstDesc.a()) {
            builder.setConfidence(reader.h())
            continue
        }
        if (id == secondDesc.a()) {
            val rawValue = reader.g()
            builder.setValue(AT0.a(rawValue))
            continue
        }
        if (id != null) {
            reader.a()
            continue
        }
        break
    }
    builder.correctErrors()
    return builder.build()
}
