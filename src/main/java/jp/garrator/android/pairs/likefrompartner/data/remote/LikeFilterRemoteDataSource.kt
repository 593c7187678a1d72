/*
 * Reads and writes the like-filter condition over HTTP; both calls run inside the inherited
 * execute, which yields a Result, and updates map the condition to a request first.
 */
package jp.garrator.android.pairs.likefrompartner.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ApiResponse
import unnamed.Body
import unnamed.ExceptionMapper
import unnamed.GetRequest
import unnamed.LikeFilterCondition2
import unnamed.LikeFilterConditionResponse
import unnamed.LikeFilterConditionMapper
import unnamed.Put
import unnamed.UpdateLikeFilterConditionRequest

class LikeFilterRemoteDataSource(
        private val errorHandler: ExceptionMapper,
        private val api: LikeFilterApi
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun getLikeFilterCondition(): Result<LikeFilterConditionResponse> = runApiCatching {
        api.getLikeFilter()
    }

    /**
     * The PUT returns an ApiResponse<Unit>, so checkResponse is called on it, whereas the GET's
     * LikeFilterConditionResponse is returned directly.
     */
    suspend fun updateLikeFilterCondition(condition: LikeFilterCondition2): Result<Unit> = runApiCatching {
        checkResponse(api.updateLikeFilter(LikeFilterConditionMapper.toRequest(condition)))
    }

    /**
     * Both endpoints share one path and differ only by HTTP method.
     */
    interface LikeFilterApi {

        @Put("me/user_like/filter")
        suspend fun updateLikeFilter(
                @Body
                request: UpdateLikeFilterConditionRequest
        ): ApiResponse<Unit>

        @GetRequest("me/user_like/filter")
        suspend fun getLikeFilter(): LikeFilterConditionResponse
    }
}
