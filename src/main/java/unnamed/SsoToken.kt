/*
 * Carries an access token and expiry plus optional refresh and registration details.
 */
package unnamed

import aws.smithy.kotlin.runtime.time.Instant

data class SsoToken(
    override val token: String,
    override val expiration: Instant,
    val refreshToken: String?,
    val clientId: String?,
    val clientSecret: String?,
    val registrationExpiresAt: Instant?,
    val region: String?,
    val startUrl: String?,
) : AccessToken {
    /**
     * Declared in the body, so equals, hashCode and toString ignore it.
     */
    private val attributes: AttributeSet = AttributeSets.create()
}
