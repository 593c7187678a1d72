/*
 * Pairs any value with an expiry moment, given as an Instant.
 */
package unnamed

import aws.smithy.kotlin.runtime.time.Instant

data class ExpiringValue<T>(
    val value: T,
    val expiresAt: Instant,
)
