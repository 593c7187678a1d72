/*
 * Holds a nonce string together with its nonce identifier.
 */
package unnamed

data class AuthorizeNonce(
        val nonce: String,

        val nonceId: String
)
