/*
 * Immutable value holding an optional name and optional Attributes, which can only be created
 * through the nested Builder. The constructor reads the builder's fields once. Equality, hashing
 * and toString all cover both properties, so two descriptions with equal attributes and names are
 * interchangeable as map keys.
 */
package unnamed

/**
 * Represents a Lexicon Descriptor consisting of a name and [Attributes].
 */
public class LexiconDescription private constructor(builder: Builder) {
    /**
     * Returns the named attributes.
     */
    public val attributes: Attributes? = builder.attributes
    /**
     * Returns the name.
     */
    public val name: String? = builder.name

    public companion object {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes rather than using an is check, so only LexiconDescription
        // instances can be equal.
        if (other == null || LexiconDescription::class.java != other.javaClass) return false
        other as LexiconDescription
        if (attributes != other.attributes) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        // A null property contributes 0. For example, when both properties are null the result is
        // 31 * 0 + 0 = 0.
        var result = attributes?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("LexiconDescription(")
        append("attributes=$attributes,")
        append("name=$name")
        append(")")
    }

    /**
     * Mutable builder whose values are read only when build runs, so changing it afterwards never
     * alters instances already built.
     */
    public class Builder {
        public var attributes: Attributes? = null
        public var name: String? = null

        /**
         * Creates a [LexiconDescription] from the values set on this builder.
         */
        public fun build(): LexiconDescription = LexiconDescription(this)

        /**
         * Returns this builder unchanged.
         */
        public fun self(): Builder = this
    }
}
