/*
 * Calls the authorize API for a nonce and for a security-question token, running each request
 * inside runApiCatching so callers get a Result. The injected ErrorHandler is exposed through
 * getErrorMapper.
 */
package jp.garrator.android.pairs.account.data.client

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ApiRequest
import unnamed.AuthorizeApi
import unnamed.AuthorizeNonce
import unnamed.AuthorizeSecurityQuestionRequest
import unnamed.ErrorHandler
import unnamed.NonceRequest
import unnamed.pN0

internal class AuthorizeClient(
    private val api: AuthorizeApi,
    private val errorHandler: ErrorHandler
) : ClientType {

    override fun getErrorMapper(): ErrorHandler = errorHandler

    /**
     * Overrides only to delegate to the ClientType default, so the retry-stream behaviour stays
     * the same.
     */
    override suspend fun <T> runApiCatchingWithRetryStream(
        apiRequest: ApiRequest,
        block: suspend () -> T
    ): pN0<Result<T>> = super.runApiCatchingWithRetryStream(apiRequest, block)

    suspend fun postAuthorizeNonce(request: NonceRequest): Result<AuthorizeNonce> =
        runApiCatching { api.requestNonce(request).toRequest() }

    suspend fun postAuthorizeSecurityQuestion(
        request: AuthorizeSecurityQuestionRequest
    ): Result<String> = runApiCatching {
        // The response is reduced to its security-question token string, which becomes the Result
        // value.
        api.requestSecurityQuestion(request).toSecurityQuestionToken()
    }
}
