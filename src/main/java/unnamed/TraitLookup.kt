/*
 * Returns the FieldAnnotation value stored among a descriptor's traits, failing if none is
 * present.
 */
package unnamed

object TraitLookup {
    @JvmStatic
    fun getTraitValue(descriptor: ElementDescriptor): String {
        // Only an exact class match counts, subclasses are skipped.
        val trait = descriptor.traits.firstOrNull { it.javaClass == FieldAnnotation::class.java }

        // A missing trait throws IllegalArgumentException carrying this message.
        require(trait != null) {
            buildString {
                append("Expected to find trait ")
                append(FieldAnnotation::class)
                append(" in ")
                append(descriptor)
                append(" but was not present.")
            }
        }

        // The cast cannot fail, because the trait's class was matched exactly.
        return (trait as FieldAnnotation).value
    }
}
