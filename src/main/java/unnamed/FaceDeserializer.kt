/*
 * Reads a structure with a nested Face field and a Similarity field into an xH0 builder. It loops
 * until no field index remains and skips unknown fields.
 */
package unnamed

object FaceDeserializer {

    @JvmStatic
    fun deserializeFace(deserializer: Tm0): xH0 {
        val builder = xH0.a()
        var fieldsDescriptor1 = ElementDescriptor(
            gw3.i,
            FieldAnnotation("Face")
        )
        var fieldsDescriptor2 = ElementDescriptor(
            gw3.d,
            FieldAnnotation("Similarity")
        )

        val descriptor = DescriptorBuilder.Builder()
        descriptor.field(fieldsDescriptor1)
        descriptor.field(fieldsDescriptor2)
        val deserializerForFace = deserializer.k(descriptor.build())

        // A null index ends the loop, and an unmatched index goes to the else branch.
        while (true) {
            val i = deserializerForFace.i()
            when (i) {
                // The nested Face is parsed by FaceParser from the outer deserializer, not from
                // deserializerForFace.
                fieldsDescriptor1.index -> builder.e(FaceParser.deserialize(deserializer))
                fieldsDescriptor2.index -> builder.f(deserializerForFace.h())
                null -> break
                else -> deserializerForFace.a()
            }
        }
        builder.b()
        return builder.a()
    }
}
