/*
 * Copies a Credentials value with chosen fields replaced, each parameter defaulting to the
 * receiver's own value, and builds the copy through Credentials.create.
 */
package unnamed

import aws.smithy.kotlin.runtime.time.Instant

fun Credentials.createCredentials(
    accessKeyId: String = this.accessKeyId,
    secretAccessKey: String = this.secretAccessKey,
    sessionToken: String? = this.sessionToken,
    expiration: Instant? = this.expiration,
    accountId: String? = this.accountId,
    attributes: Attributes? = this.attributes2,
): Credentials = Credentials.create(
    accessKeyId = accessKeyId,
    secretAccessKey = secretAccessKey,
    sessionToken = sessionToken,
    expiration = expiration,
    accountId = accountId,
    // When the account id is cleared, the key is removed from a copy of the attributes
    attributes = if (this.accountId != null && accountId == null) {
        // Only a change of accountId from non-null to null takes this branch; if the trimmed copy
        // fails isValid, null attributes are passed instead.
        attributes?.toMutableAttributes()?.apply {
            remove(AttributeKeys.MaxAttributesKey)
        }?.takeIf { it.isValid() }
    } else attributes,
)
