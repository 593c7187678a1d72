/*
 * Holds auth scheme parameters made of a single required operation name, and they can be created
 * only through the builder's internal build. Equality, hash code and text form all depend on that
 * name alone.
 */
package unnamed

/**
 * The set of auth scheme parameters used by Comprehend.
 */
class ComprehendAuthSchemeParameters private constructor(builder: ComprehendAuthSchemeParametersBuilder) {
    /**
     * Construction throws IllegalArgumentException when the builder's operationName was left null.
     */
    val operationName: kotlin.String = builder.operationName?: throw IllegalArgumentException("operationName is a required auth scheme parameter")

    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        // Equality requires exactly the same class, so a subtype is never equal.
        if (other == null || this::class != other::class) return false

        other as ComprehendAuthSchemeParameters

        if (operationName != other.operationName) return false

        return true
    }

    override fun hashCode(): kotlin.Int = operationName.hashCode()

    override fun toString(): kotlin.String = buildString {
        append("ComprehendAuthSchemeParameters(")
        append("operationName=$operationName)")
    }

    class ComprehendAuthSchemeParametersBuilder internal constructor() {
        var operationName: kotlin.String? = null

        /**
         * Fields can be set in any order, because the required value is checked only when build
         * constructs the instance.
         */
        internal fun build(): ComprehendAuthSchemeParameters = ComprehendAuthSchemeParameters(this)
    }

    companion object
}
