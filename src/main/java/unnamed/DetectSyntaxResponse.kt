/*
 * An immutable response carrying syntax items, built only through BuilderImpl.build. equals and
 * hashCode use the item list, while toString always prints a redaction marker instead of the
 * items.
 */
package unnamed

public class DetectSyntaxResponse private constructor(builder: BuilderImpl) {
    public val items: List<SyntaxItem>? = builder.items

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is DetectSyntaxResponse && items == other.items
    }

    /**
     * A null list hashes to zero through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int = items.hashCode()

    override fun toString(): String = buildString {
        append("DetectSyntaxResponse(")
        append("*** Sensitive Data Redacted ***")
        append(")")
    }

    public companion object

    public class BuilderImpl {
        public var items: List<SyntaxItem>? = null

        /**
         * The items reference is read once at construction, so later reassigning the builder's
         * items leaves built responses unchanged.
         */
        public fun build(): DetectSyntaxResponse = DetectSyntaxResponse(this)

        // Returns this builder unchanged
        public fun normalized(): BuilderImpl = this
    }
}
