/*
 * Reads and writes the like-filter condition over HTTP; both calls run inside the inherited
 * execute, which yields a Result, and updates map the condition to a request first.
 */
package jp.garrator.android.pairs.likefrompartner.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ApiResponse
import unnamed.Body
import unnamed.ConditionTransform
import unnamed.ExceptionMapper
import unnamed.GetRequest
import unnamed.LikeFilterCondition2
import unnamed.LikeFilterConditionMapper
import unnamed.Put
import unnamed.UpdateLikeFilterConditionRequest

class LikeFilterRemoteDataSource(
        private val errorHandler: ExceptionMapper,
        private val api: LikeFilterApi
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun getLikeFilterCondition(): Result<ConditionTransform> = execute {
        api.getLikeFilter()
    }

    /**
     * The PUT returns an ApiResponse<Unit>, so checkResponse is called on it, whereas the GET's
     * ConditionTransform is returned directly.
     */
    suspend fun updateLikeFilterCondition(condition: LikeFilterCondition2): Result<Unit> = execute {
        api.updateLikeFilter(LikeFilterConditionMapper.toRequest(condition))
                .checkResponse()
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
        suspend fun getLikeFilter(): ConditionTransform
    }
}
