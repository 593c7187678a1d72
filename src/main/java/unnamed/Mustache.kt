/*
 * Immutable result built only through Builder: the private constructor copies confidence and value
 * from the builder when build is called, so later changes to the builder do not reach built
 * instances. Equality and hashing cover both fields, and a null confidence hashes as 0.
 */
package unnamed

/**
 * ヒゲの判定結果。
 */
class Mustache private constructor(builder: Builder) {

    /**
     * 判定の信頼度。
     */
    val confidence: Float? = builder.confidence

    /**
     * ヒゲがあるかどうか。
     */
    val value: Boolean = builder.value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Mustache) return false
        if (confidence != other.confidence) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = confidence?.hashCode() ?: 0
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "Mustache(confidence=$confidence,value=$value)"
    }

    class Builder {

        /**
         * 判定の信頼度。
         */
        var confidence: Float? = null

        /**
         * ヒゲがあるかどうか。
         */
        var value: Boolean = false

        fun build(): Mustache {
            return Mustache(this)
        }

        /**
         * Returns this same builder rather than a copy.
         */
        fun asBuilder(): Builder {
            return this
        }
    }

    /**
     * The empty companion object lets extension functions be declared on Mustache.Companion.
     */
    companion object
}
