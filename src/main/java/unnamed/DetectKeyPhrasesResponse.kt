/*
 * Immutable response holding an optional list of key phrases, built only through its Builder,
 * whose fields are copied once at construction.
 */
package unnamed

class DetectKeyPhrasesResponse private constructor(builder: Builder) {
    private val keyPhrases: List<Ox1>? = builder.keyPhrases
    fun keyPhrases(): List<Ox1>? {
        return keyPhrases
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing javaClass rather than using an is check means a subclass instance never equals
        // this class.
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as DetectKeyPhrasesResponse
        return (keyPhrases == that.keyPhrases)
    }

    override fun hashCode(): Int {
        // A null list hashes to 0, matching equals, which treats two null lists as equal.
        return keyPhrases?.hashCode() ?: 0
    }

    override fun toString(): String {
        // The phrases are never printed, so logging this object doesn't expose them.
        return "DetectKeyPhrasesResponse(" + "*** Sensitive Data Redacted ***" + ")"
    }

    class Builder {
        var keyPhrases: List<Ox1>? = null

        fun self(): Builder {
            return this
        }

        fun build(): DetectKeyPhrasesResponse {
            return DetectKeyPhrasesResponse(this)
        }
    }

    companion object

}
