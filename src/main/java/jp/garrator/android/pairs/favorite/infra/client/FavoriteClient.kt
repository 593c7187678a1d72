/*
 * Fetches one page of favorite users, wrapping the API call in a Result via runWithErrorHandling
 * with the errorHandler returned by getErrorMapper.
 */
package jp.garrator.android.pairs.favorite.infra.client

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ErrorHandler
import unnamed.FavoriteApi
import unnamed.FavoritePaginationResult

class FavoriteClient(
    private val api: FavoriteApi,
    private val errorHandler: ErrorHandler
) : ClientType {
    override fun getErrorMapper() = errorHandler

    suspend fun fetchFavoriteUsers(offset: Int, limit: Int, includeSubtotal: Boolean): Result<FavoritePaginationResult> {
        // A failed call skips the conversion below and keeps its error.
        return runWithErrorHandling {
            // The sort order is always created_at descending; only offset and limit vary per call.
            api.getFavoriteUsers(
                offset,
                limit,
                "created_at",
                "desc"
            )
        }.map { response ->
            response.toFavoriteList(includeSubtotal)
        }
    }
}
