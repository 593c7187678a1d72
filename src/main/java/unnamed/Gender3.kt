/*
 * Immutable value with an optional confidence and an optional AT0 value, created only through its
 * Builder. equals, hashCode and toString cover both fields, so two instances with equal fields
 * compare equal.
 */
package unnamed

class Gender private constructor(builder: Builder) {
    val confidence: kotlin.Float? = builder.confidence

    val value: AT0? = builder.value

    companion object {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as Gender
        if (confidence != other.confidence) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = confidence?.hashCode() ?: 0
        // Example: when both fields are null the hash is 0; with a null confidence and value v it
        // is v.hashCode().
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("Gender(")
        append("confidence=$confidence,")
        append("value=$value")
        append(")")
    }

    class Builder {
        var confidence: kotlin.Float? = null
        var value: AT0? = null

        /**
         * build reads the builder's current fields, so later changes to the builder do not alter
         * the built Gender.
         */
        fun build(): Gender = Gender(this)

        fun asBuilder(): Builder = this
    }
}
