/*
 * Wraps one optional text value. The mutable Builder collects the text, and build() copies it into
 * an immutable request. Equality and hashing compare only that text, while toString always masks
 * it.
 */
package unnamed

class DetectDominantLanguageRequest private constructor(builder: Builder) {
    val text: String? = builder.text

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DetectDominantLanguageRequest

        if (text != other.text) return false

        return true
    }

    /**
     * A null text hashes to 0 through Kotlin's nullable hashCode extension, which keeps hashing
     * consistent with equals when both texts are null.
     */
    override fun hashCode(): Int = text.hashCode()

    override fun toString(): String = buildString {
        append("DetectDominantLanguageRequest(")
        append("text=*** Sensitive Data Redacted ***")
        append(")")
    }

    class Builder {
        var text: String? = null

        fun build(): DetectDominantLanguageRequest = DetectDominantLanguageRequest(this)
    }

    companion object
}
