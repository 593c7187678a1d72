/*
 * Immutable result built from a mutable Builder: build() copies the builder's current confidence
 * and value into a new instance. Confidence may stay null, and value defaults to false when unset.
 */
package unnamed

class Eyeglasses private constructor(builder: Builder) {
    val confidence: Float? = builder.confidence
    val value: Boolean = builder.value

    override fun toString(): String = buildString {
        append("Eyeglasses(")
        append("confidence=$confidence,")
        append("value=$value")
        append(")")
    }

    /**
     * Starts from the confidence hash, or 0 when it is null, then multiplies by 31 and adds
     * value's hash, covering the same two fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = confidence?.hashCode() ?: 0
        result = 31 * result + value.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as Eyeglasses
        if (confidence != other.confidence) return false
        return value == other.value
    }

    class Builder {
        var confidence: Float? = null
        var value: Boolean = false

        fun build(): Eyeglasses = Eyeglasses(this)

        /**
         * Returns the same builder unchanged, so it can sit in a call chain before build().
         */
        fun normalize(): Builder = this
    }

    companion object
}
