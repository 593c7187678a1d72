/*
 * Defines a credentials contract whose accountId is looked up in providerType under the key
 * zj1.a.a(). Its factory merges an explicit accountId into those attributes before building a Tc0.
 */
package unnamed

import aws.smithy.kotlin.runtime.time.b_2

/**
 * Container for AWS credential attributes.
 */
public interface Credentials2 : Credentials3 {
    public val accessKeyId: String
    public val secretAccessKey: String
    public val sessionToken: String?
    /**
     * Specifies optional account identifier associated with these credentials.
     */
    public val accountId: String?
        get() = providerType.b(zj1.a.a())

    public companion object {
        public fun create(
            accessKeyId: String,
            secretAccessKey: String,
            sessionToken: String? = null,
            expiration: b_2? = null,
            accountId: String? = null,
            providerType: pl? = null
        ): Credentials2 {
            // An accountId that differs from the one providerType already holds is written under
            // that key into sl.j(providerType), or into sl.e() when providerType is null.
            val attributes = when {
                accountId != null && providerType?.b(zj1.a.a()) != accountId ->
                    (providerType?.let { sl.j(it) } ?: sl.e()).apply {
                        sl.h(this, zj1.a.a(), accountId)
                    }

                // Otherwise providerType is used as is, with sl.a() as the fallback when it is
                // null.
                providerType != null -> providerType

                else -> sl.a()
            }

            return Tc0(
                accessKeyId,
                secretAccessKey,
                sessionToken,
                expiration,
                attributes
            )
        }
    }
}
