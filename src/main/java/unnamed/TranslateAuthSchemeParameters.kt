/*
 * Holds the operation name used to pick an auth scheme for Translate calls, and is built only
 * through the internal Builder because the constructor is private. Equality, hashing and toString
 * depend on operationName alone, so two instances for the same operation are interchangeable as
 * keys.
 */
package unnamed

/**
 * The set of auth scheme parameters for Translate operations.
 */
public class TranslateAuthSchemeParameters private constructor(
    internal val operationName: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as TranslateAuthSchemeParameters

        return this.operationName == other.operationName
    }

    /**
     * Hashes only operationName, matching equals.
     */
    override fun hashCode(): Int {
        var result = operationName.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("TranslateAuthSchemeParameters(")
        append("operationName=$operationName)")
    }

    public companion object
    internal class Builder {
        public var operationName: String? = null

        public fun build(): TranslateAuthSchemeParameters = TranslateAuthSchemeParameters(
            operationName = this.operationName ?: throw IllegalArgumentException("operationName is a required auth scheme parameter"),
        )
    }
}
