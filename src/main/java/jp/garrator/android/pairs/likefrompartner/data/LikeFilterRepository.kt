/*
 * Keeps a like-filter condition in step between a remote source and a local state holder, and fits
 * it to the search-condition masters. An update checks the reloaded user, sends the condition to
 * the remote source and caches it locally only after success. A fetch loads the remote condition
 * and the masters at the same time, folds them together and caches the result. Observers combine
 * the cached condition with the latest masters.
 */
package jp.garrator.android.pairs.likefrompartner.data

import unnamed.LikeFilterCondition2
import jp.garrator.android.pairs.core.main.domain.value.likefilter.LikeFilterException
import unnamed.SearchConditionMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeType
import jp.garrator.android.pairs.likefrompartner.data.remote.LikeFilterRemoteDataSource
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import unnamed.LikeFilterConditionResponse
import unnamed.LikeFilterRepositoryContract
import unnamed.MeRepository2
import unnamed.ProfileRepository
import unnamed.StateHolder2
import unnamed.updatedWithMasters

class LikeFilterRepository(
    private val remoteDataSource: LikeFilterRemoteDataSource,
    private val localDataSource: StateHolder2,
    private val masterRepository: ProfileRepository,
    private val meRepository: MeRepository2,
) : LikeFilterRepositoryContract {
    override suspend fun updateLikeFilterCondition(condition: LikeFilterCondition2): Result<Unit> {
        return runCatching {
            // The user is reloaded on each call, so the gender and benefit checks use current
            // data. Any thrown exception becomes a failed Result.
            val me = meRepository.reloadMe().getOrThrow()
            if (me.isMale) throw LikeFilterException.UnavailableForMaleGenderException()
            if (!me.hasBenefit(MeType.Benefit.LIKE_FILTER_PLUS) && !me.hasBenefit(MeType.Benefit.LIKE_FILTER_AGE)) throw LikeFilterException.InactiveSubscriptionStateException()

            // The local state changes only when the remote update succeeds. A remote failure is
            // rethrown and returned as a failure.
            remoteDataSource.updateLikeFilterCondition(condition).onSuccess {
                localDataSource.setState(condition)
            }.getOrThrow()
        }
    }

    override fun observeMasters(): Flow<SearchConditionMaster> {
        return masterRepository.detailFlow
            .distinctUntilChanged()
    }

    override suspend fun fetchLikeFilterCondition(): Result<LikeFilterCondition2> {
        return runCatching {
            val me = meRepository.reloadMe().getOrThrow()
            if (me.isMale) throw LikeFilterException.UnavailableForMaleGenderException()

            runCatching {
                // If either async fails, coroutineScope cancels the other and rethrows. The outer
                // runCatching turns that into a failure.
                coroutineScope {
                    // Remote condition and masters are loaded concurrently
                    val results = awaitAll(
                        async {
                            remoteDataSource.getLikeFilterCondition().getOrThrow()
                        },
                        async {
                            runCatching { masterRepository.detailFlow.first() }.getOrThrow()
                        },
                    )
                    // These casts rely on awaitAll returning results in argument order: the
                    // condition first, then the masters.
                    val condition = results[0] as LikeFilterConditionResponse
                    val masters = results[1] as SearchConditionMaster
                    // A failed fold is rethrown, so nothing is cached.
                    condition.fold(masters = masters).getOrThrow().also {
                        localDataSource.setState(it)
                    }
                }
            }.getOrThrow()
        }
    }

    override fun observeLikeFilterCondition(): Flow<LikeFilterCondition2> {
        // Nothing is emitted until a non-null condition has been stored and the masters have
        // emitted. After that, a change in either one emits again.
        return combine(
            localDataSource.getState().filterNotNull(),
            masterRepository.detailFlow,
        ) { condition, masters ->
            condition.updatedWithMasters(masters)
        }
    }
}
