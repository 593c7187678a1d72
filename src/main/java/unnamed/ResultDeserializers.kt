/*
 * Reads a structure with fields X and Y into a tE2 builder. It loops over the field indexes until
 * none remain and skips fields it does not know.
 */
package unnamed

object ResultDeserializers {

    @JvmStatic
    fun deserializeXY(deserializer: Tm0): tE2 {
        val builder = tE2.a()

        // Both fields use the same gw3.d kind and differ only in name.
        var f0 = ElementDescriptor(
            gw3.d,
            FieldAnnotation("X")
        )
        var f1 = ElementDescriptor(
            gw3.d,
            FieldAnnotation("Y")
        )

        val descriptor = DescriptorBuilder.Builder()
        descriptor.field(f0)
        descriptor.field(f1)
        val deserializerForXY = deserializer.k(descriptor.build())

        // The loop ends only when the index comes back null, and an index that matches neither
        // descriptor goes to the else branch.
        while (true) {
            val i = deserializerForXY.i()
            when (i) {
                f0.index -> builder.e(deserializerForXY.h())
                f1.index -> builder.f(deserializerForXY.h())
                null -> break
                else -> deserializerForXY.a()
            }
        }
        builder.b()
        return builder.a()
    }
}
