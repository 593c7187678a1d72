/*
 * Holds the single auth scheme parameter, operationName, built through the nested Builder, whose
 * build passes itself to the private constructor. The constructor rejects an unset name, so
 * equality, hashing and toString all rest on one non-null value.
 */
package unnamed

public class StsAuthSchemeParameters private constructor(builder: Builder) {
    /**
     * requireNotNull throws IllegalArgumentException with this message when build is called before
     * operationName is set.
     */
    public val operationName: String = requireNotNull(builder.operationName) { "operationName is a required auth scheme parameter" }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is StsAuthSchemeParameters) return false

        if (operationName != other.operationName) { return false }

        return true
    }

    override fun hashCode(): Int {
        var result = operationName.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("StsAuthSchemeParameters(")
        append("operationName=$operationName")
        append(")")
    }

    public companion object

    public class Builder {
        public var operationName: String? = null

        public fun build(): StsAuthSchemeParameters = StsAuthSchemeParameters(this)
    }
}
