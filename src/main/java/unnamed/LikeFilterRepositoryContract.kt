/*
 * The like filter's store as the screens and the status use case see it (LikeFilterRepository is
 * the app's one): save, fetch (and cache) and observe the user's condition, and observe the
 * search-condition masters it is fitted to.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface LikeFilterRepositoryContract {
    suspend fun updateLikeFilterCondition(condition: LikeFilterCondition2): Result<Unit>
    fun observeMasters(): Flow<SearchConditionMaster>
    suspend fun fetchLikeFilterCondition(): Result<LikeFilterCondition2>
    fun observeLikeFilterCondition(): Flow<LikeFilterCondition2>
}
