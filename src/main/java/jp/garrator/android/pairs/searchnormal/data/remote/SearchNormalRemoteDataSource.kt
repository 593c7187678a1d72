/*
 * Fetches one page of search results from SearchNormalService, wrapping the suspend call with
 * runApiCatching so callers receive a Result.
 */
package jp.garrator.android.pairs.searchnormal.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ErrorHandler
import unnamed.SearchNormalService
import unnamed.SearchResponse

class SearchNormalRemoteDataSource(
    val service: SearchNormalService,
    private val errorHandler: ErrorHandler,
) : ClientType {
    /**
     * Exposes the injected handler as this ClientType's error mapper.
     */
    override fun getErrorMapper(): ErrorHandler = errorHandler

    suspend fun fetch(sort: Long, limit: Int, cursor: String?): Result<SearchResponse> =
        runApiCatching { service.search(sort, limit, cursor) }
}
