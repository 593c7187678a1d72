/*
 * The Facebook app that an environment signs in with: its application id and client token.
 */
package unnamed

data class FacebookConfig(
    val applicationId: String,
    val clientToken: String,
)
