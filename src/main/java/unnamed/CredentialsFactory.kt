/*
 * Builds a Credentials value and attaches telemetry attributes for the provider name and account
 * id only when at least one of the two is given.
 */
package unnamed

import aws.smithy.kotlin.runtime.time.Instant

public fun createCredentials(
    accessKeyId: String,
    secretAccessKey: String,
    sessionToken: String? = null,
    expiration: Instant? = null,
    telemetryProvider: String? = null,
    telemetryAccountId: String? = null,
): Credentials {
    val attributes = if (telemetryProvider == null && telemetryAccountId == null) {
        AttributeUtils.empty()
    } else {
        // If only one telemetry value is set, the other is still passed to put as null.
        val attributeSet = AttributeUtils.mutable()
        AttributeUtils.put(attributeSet, CredentialsProviderName.key(), telemetryProvider)
        AttributeUtils.put(attributeSet, AwsSdkTelemetryAccountId.key(), telemetryAccountId)
        attributeSet
    }
    return Credentials.create(
        accessKeyId,
        secretAccessKey,
        sessionToken,
        expiration,
        attributes = attributes,
    )
}
