/*
 * Fetches the response for one A/B test, looked up by its code, from the remote API. The call runs
 * inside runSafely from ClientType, so callers get a Result rather than the bare response.
 */
package jp.garrator.android.pairs.system.data

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.system.value.AbTestCode
import unnamed.AbTestResponse
import unnamed.ExceptionMapper
import unnamed.GetRequest
import unnamed.Path2

class AbTestRemoteDataSource(
    private val api: AbTestApi,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    interface AbTestApi {
        /**
         * The code string fills the {code} segment of the request path.
         */
        @GetRequest("ab/{code}")
        suspend fun fetchAbTest(@Path2("code") code: String): AbTestResponse
    }

    suspend fun get(code: AbTestCode): Result<AbTestResponse> =
        runSafely { api.fetchAbTest(code.code) }
}
