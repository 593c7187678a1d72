/*
 * Immutable value with an optional content and name that can only be created through
 * LexiconBuilder; equality and hashing use both fields, while toString hides content.
 */
package unnamed

class Lexicon private constructor(builder: LexiconBuilder) {

    private val content: String? = builder.content

    /**
     * 名称
     */
    private val name: String? = builder.name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so only another Lexicon can be equal.
        if (other == null || Lexicon::class.java != other::class.java) return false

        other as Lexicon

        if (content != other.content) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0; with content null and name "a", the result is 31*0+97 = 97.
        var result = content?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString() = buildString {
        append("Lexicon(")
        append("content=")
        append("*** Sensitive Data Redacted ***")
        append(",")
        append("name=$name")
        append(")")
    }

    class LexiconBuilder {

        var content: String? = null

        /**
         * 名称
         */
        var name: String? = null

        /**
         * The new Lexicon copies the builder's current values, so later changes to the builder do
         * not affect it.
         */
        fun build(): Lexicon = Lexicon(this)

        fun self(): LexiconBuilder = this
    }

    companion object
}
