/*
 * Holds a boolean smile value with an optional confidence, and can only be created through the
 * nested mutable Builder. The builder's fields are copied once when build runs, so later changes
 * to the builder don't affect the instance. Equality and hashing use both fields, and a null
 * confidence hashes as 0; an untouched builder yields value false with a null confidence.
 */
package unnamed

class SmileResult private constructor(builder: Builder) {
    val confidence: Float? = builder.confidence
    val value: Boolean = builder.value

    companion object

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as SmileResult
        if (confidence != other.confidence) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        var result = confidence?.hashCode() ?: 0
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("Smile(")
        append("confidence=$confidence,")
        append("value=$value")
        append(")")
    }

    class Builder {
        var confidence: Float? = null
        var value: Boolean = false
        fun build(): SmileResult = SmileResult(this)
        fun self(): Builder = this
    }
}
