/*
 * Fetches one page of users, passing offset, limit and the inactive flag unchanged to the
 * repository and returning its Result.
 */
package jp.garrator.android.pairs.approaching.usecase

import jp.garrator.android.pairs.approaching.infra.repository.LikeFromMeRepository
import unnamed.LikeFromMe

class GetLikesFromMeUseCase(
    private val repository: LikeFromMeRepository
) {

    suspend fun fetchLikes(
        offset: Int,
        limit: Int,
        isShowInactive: Boolean,
    ): Result<LikeFromMe> {
        return repository.fetchLikeUsers(
            offset = offset,
            limit = limit,
            includeAll = isShowInactive,
        )
    }
}
