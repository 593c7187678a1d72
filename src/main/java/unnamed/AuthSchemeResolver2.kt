/*
 * Maps an auth scheme id to the scheme the client config supplies; any id other than the sigv4 one
 * fails with an error.
 */
package unnamed

class AuthSchemeResolver2(private val config: ServiceClient.Config) : AuthSchemeResolver {
    override fun resolve(schemeId: String): AuthScheme =
        when (schemeId) {
            "aws.auth#sigv4" -> config.authScheme()
            else -> error("auth scheme ${schemeId.describeSchemeId()} not configured for client")
        }
}
