/*
 * Holds one set of credentials: key id, secret, optional session token and expiry, plus the
 * attributes returned as provider. Equality, hashing and toString all cover the same five fields.
 */
package unnamed

import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.time.Instant

/**
 * Basic credentials implementation
 */
internal class CredentialsImpl(
    override val accessKeyId: String,
    override val secretAccessKey: String,
    override val sessionToken: String?,
    override val expiration: Instant?,
    private val attributes: Attributes,
) : Credentials2 {
    override val provider: Attributes
        get() = attributes

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is check limits equality to CredentialsImpl, so another Credentials2 implementation
        // with identical values is never equal.
        if (other !is CredentialsImpl) return false

        if (accessKeyId != other.accessKeyId) return false
        if (secretAccessKey != other.secretAccessKey) return false
        if (sessionToken != other.sessionToken) return false
        if (expiration != other.expiration) return false
        if (attributes != other.attributes) return false

        return true
    }

    /**
     * Combines the fields equals compares, in the same order, with multiplier 31, mapping a null
     * token or expiry to 0, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = accessKeyId.hashCode()
        result = 31 * result + secretAccessKey.hashCode()
        result = 31 * result + (sessionToken?.hashCode() ?: 0)
        result = 31 * result + (expiration?.hashCode() ?: 0)
        result = 31 * result + attributes.hashCode()
        return result
    }

    override fun toString(): String =
        "CredentialsImpl(" +
            "accessKeyId=$accessKeyId, " +
            "secretAccessKey=*** Sensitive Data Redacted ***, " +
            "sessionToken=${sessionToken?.let { "*** Sensitive Data Redacted ***" }}, " +
            "expiration=$expiration, " +
            "attributes=$attributes" +
            ")"
}
