/*
 * Immutable holder for one required auth scheme parameter, operationName, which is set through
 * Builder. build() passes the builder to the private constructor, which copies operationName and
 * throws IllegalArgumentException if it is still null. Equality, hash code and text form all
 * depend on operationName alone.
 */
package unnamed

class SsoAuthSchemeParameters private constructor(builder: Builder) {
    public val operationName: String = builder.operationName
        ?: throw IllegalArgumentException("operationName is a required auth scheme parameter")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SsoAuthSchemeParameters) return false
        if (operationName != other.operationName) return false
        return true
    }

    override fun hashCode(): Int {
        return operationName.hashCode()
    }

    override fun toString(): String =
        buildString {
            append("SsoAuthSchemeParameters(")
            append("operationName=$operationName)")
        }

    public companion object {
    }

    public class Builder {
        public var operationName: String? = null

        public fun build(): SsoAuthSchemeParameters = SsoAuthSchemeParameters(this)
    }
}
