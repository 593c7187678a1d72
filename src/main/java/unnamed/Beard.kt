/*
 * Value object holding an optional confidence and a boolean value; it is created through Builder
 * and compared on both fields.
 */
package unnamed

class Beard private constructor(builder: Builder) {
    val confidence: Float? = builder.confidence
    val value: Boolean = builder.value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as Beard
        if (confidence != other.confidence) return false
        return value == other.value
    }

    /**
     * A null confidence hashes as 0; for example, a null confidence with value true gives 0 * 31 +
     * 1231 = 1231.
     */
    override fun hashCode(): Int = (confidence?.hashCode() ?: 0) * 31 + value.hashCode()

    override fun toString(): String = buildString {
        append("Beard(")
        append("confidence=$confidence,")
        append("value=$value")
        append(")")
    }

    class Builder {
        var confidence: Float? = null
        /**
         * Defaults to false, so a Beard built without setting this field reports false.
         */
        var value: Boolean = false

        fun build(): Beard = Beard(this)

        fun self(): Builder = this
    }

    companion object
}
