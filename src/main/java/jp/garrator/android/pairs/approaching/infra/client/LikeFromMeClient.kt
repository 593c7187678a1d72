/*
 * Wraps LikeApi.fetchUserLikes in ClientType's runWithErrorHandling, requesting records sorted by
 * created_at descending, and maps failures through the injected ExceptionMapper.
 */
package jp.garrator.android.pairs.approaching.infra.client

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.LikeApi

class LikeFromMeClient(
    private val api: LikeApi,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    override fun getErrorMapper() = errorHandler

    suspend fun fetchLikeUsers(offset: Int, limit: Int, includeAll: Boolean) =

        runWithErrorHandling { api.fetchUserLikes(offset, limit, 1, "created_at", "desc") }
}
