/*
 * Immutable auth-scheme parameters built through a mutable Builder. build() throws
 * IllegalArgumentException if operationName was never set. Equality, hashing and toString all
 * depend on operationName alone.
 */
package unnamed

public class PollyAuthSchemeParameters private constructor(builder: Builder) {
    public val operationName: String = requireNotNull(builder.operationName) {
        "operationName is a required auth scheme parameter"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PollyAuthSchemeParameters) return false

        if (operationName != other.operationName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = operationName.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("PollyAuthSchemeParameters(")
        append("operationName=$operationName)")
    }

    public companion object {
    }

    /**
     * A Builder can be reused, and each build() reads the current operationName into a new
     * instance.
     */
    public class Builder {
        public var operationName: String? = null

        public fun build(): PollyAuthSchemeParameters = PollyAuthSchemeParameters(this)
    }
}
