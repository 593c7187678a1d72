/*
 * Models an open set of string values. fromValue maps the two known strings to singletons and
 * wraps any other string in UnknownFormality, so unrecognized values keep their original text in
 * value.
 */
package unnamed

sealed class Formality {

    abstract val value: String

    object Formal : Formality() {
        override val value: String = "FORMAL"

        override fun toString(): String {
            return "Formal"
        }
    }

    object Informal : Formality() {
        override val value: String = "INFORMAL"

        override fun toString(): String {
            return "Informal"
        }
    }

    data class UnknownFormality(override val value: String) : Formality() {
        override fun toString(): String {
            return "SdkUnknown($value)"
        }
    }

    companion object {
        fun fromValue(value: String): Formality {
            // Matching is exact and case-sensitive, so "formal" becomes
            // UnknownFormality("formal"), which is not in knownValues.
            return when (value) {
                "FORMAL" -> Formal
                "INFORMAL" -> Informal
                else -> UnknownFormality(value)
            }
        }

        /**
         * A list of all the known (modeled) [Formality].
         */
        val knownValues: List<Formality> = listOf(Formal, Informal)
    }
}
