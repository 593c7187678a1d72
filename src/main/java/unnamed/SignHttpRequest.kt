/*
 * Immutable bundle of the httpRequest, identity and signingAttributes values passed together.
 */
package unnamed

data class SignHttpRequest(
    val httpRequest: Ne1,
    val identity: yj1,
    val signingAttributes: pl,
)
