/*
 * Suspending POST calls that send a request payload for an authorization nonce and a security
 * question.
 */
package unnamed

interface AuthorizeApi {

    @PostEndpoint("authorize/nonce")
    suspend fun requestNonce(@RequestPayload request: NonceRequest): AuthorizeNonceResponse

    @PostEndpoint("authorize/security_question")
    suspend fun requestSecurityQuestion(@RequestPayload request: AuthorizeSecurityQuestionRequest): SecurityQuestionResponse
}
