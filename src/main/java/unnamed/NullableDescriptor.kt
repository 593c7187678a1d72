/*
 * Wraps a SerialDescriptor so it describes the nullable form of the same type. isNullable is
 * always true and serialName gains a trailing "?", so "User" becomes "User?". Kind, elements,
 * annotations and index lookups all delegate to the wrapped descriptor.
 */
package unnamed

class NullableDescriptor(val original: SerialDescriptor) : SerialDescriptor, CachedNames {
    private val nullableName = original.serialName + "?"
    /**
     * Element names are computed once, when the wrapper is built, and serialNames then returns
     * that same set.
     */
    private val elementNames = DescriptorArrays.cachedElementNames(original)

    override val serialName: String
        get() = nullableName

    override val isNullable: Boolean
        get() = true

    override val elementsCount: Int
        get() = original.elementsCount

    override val kind: SerialKind
        get() = original.kind

    override val isInline: Boolean
        get() = original.isInline

    override val annotations: List<Annotation>
        get() = original.annotations

    override fun getElementName(index: Int): String = original.getElementName(index)

    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)

    override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)

    override fun getElementDescriptor(index: Int): SerialDescriptor = original.getElementDescriptor(index)

    override fun getElementIndex(name: String): Int = original.getElementIndex(name)

    override val serialNames: Set<String>
        get() = elementNames

    /**
     * Equality looks only at the wrapped descriptor, so two wrappers of equal originals are equal,
     * while a plain descriptor never matches a wrapper.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullableDescriptor) return false
        if (original != other.original) return false
        return true
    }

    /**
     * Multiplying by 31 keeps the hash consistent with equals and moves it off the original's own
     * hash, so a hash of 7 becomes 217.
     */
    override fun hashCode(): Int = original.hashCode() * 31

    /**
     * This builds on the original's toString rather than its serialName, so it can differ from
     * serialName.
     */
    override fun toString(): String = "$original?"
}
