/*
 * Resolves an auth scheme ID to the client's configured scheme, accepting only the SigV4
 * identifier and throwing IllegalStateException for anything else.
 */
package unnamed

internal class ConfiguredAuthSchemeResolver(
    private val config: RekognitionClient.Config2
) : AuthSchemeResolver {
    override fun resolveAuthScheme(schemeId: String): AuthScheme {
        if (schemeId != "aws.auth#sigv4") {
            val message = "auth scheme ${ItemKind.describe(schemeId)} not configured for client"
            throw IllegalStateException(message)
        }
        return config.authScheme
    }
}
