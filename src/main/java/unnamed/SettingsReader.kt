/*
 * Reads a Consents value from a Deserializer. It registers two field descriptors, Formality and
 * Profanity, then builds a combined descriptor from them. It walks a cursor over the input,
 * setting each recognised field on a Consents.Builder.
 */
package unnamed

public object SettingsReader {

    @JvmStatic
    public fun readConsents(
        deserializer: Deserializer,
    ): Consents {
        val builder = Consents.Builder()
        // Both descriptors are added to the builder so the cursor can report their indices. The
        // when branches compare nextIndex against each descriptor's elementIndex.
        val formalityIdx = ElementDescriptor(PolymorphicKindObject, FieldAnnotation("Formality"))
        val profanityIdx = ElementDescriptor(PolymorphicKindObject, FieldAnnotation("Profanity"))
        val descriptorBuilder = DescriptorBuilder.Builder()
        descriptorBuilder.add(formalityIdx)
        descriptorBuilder.add(profanityIdx)
        val c = deserializer.cursor(descriptorBuilder.build())

        // nextIndex() returns null once every field has been read; unknown fields are skipped
        while (true) {
            when (c.nextIndex()) {
                // The raw string is converted by the matching fromValue factory before it reaches
                // the builder.
                formalityIdx.elementIndex() -> builder.setFormality(Formality.fromValue(c.readString()))
                profanityIdx.elementIndex() -> builder.setProfanity(ProfanityFactory.fromValue(c.readString()))
                null -> break
                else -> c.skip()
            }
        }

        // Called only after the loop ends, so every field present in the input is already set.
        builder.checkComplete()

        return builder.build()
    }

}
