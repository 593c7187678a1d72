/*
 * Immutable value with an optional count and page, built through its nested Builder. Equals,
 * hashCode and toString cover both fields, so two items match only when both values, nulls
 * included, are equal.
 */
package unnamed

public class ExtractedCharactersListItem private constructor(builder: Builder) {
    public val count: kotlin.Int? = builder.count

    public val page: kotlin.Int? = builder.page

    public override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ExtractedCharactersListItem

        if (count != other.count) return false
        if (page != other.page) return false

        return true
    }

    /**
     * Null fields count as 0: count 2 and page 3 give 31 * 2 + 3 = 65.
     */
    public override fun hashCode(): kotlin.Int {
        var result = count ?: 0
        result = 31 * result + (page ?: 0)

        return result
    }

    public override fun toString(): kotlin.String = buildString {
        append("ExtractedCharactersListItem(")
        append("count=$count,")
        append("page=$page")
        append(")")
    }

    /**
     * Builder for [ExtractedCharactersListItem].
     */
    public class Builder {
        /**
         * The JvmName makes this setter appear to Java as count(value) rather than
         * setCount(value).
         */
        @set:kotlin.jvm.JvmName("count")
        public var count: kotlin.Int? = null

        @set:kotlin.jvm.JvmName("page")
        public var page: kotlin.Int? = null

        public fun build(): ExtractedCharactersListItem = ExtractedCharactersListItem(this)

        public fun string(): Builder = this
    }

    public companion object
}
