/*
 * Turns the repository's picked result into a plain count of remaining free picks, exposed through
 * the CommunityPickedRemainingFreeCountUseCase interface. The use case holds no state of its own,
 * so each call asks the repository afresh.
 */
package jp.garrator.android.pairs.community.domain.usecase

import jp.garrator.android.pairs.community.domain.repository.CommunityPickedRepository
import unnamed.CommunityPickedRemainingFreeCountUseCase
import unnamed.PickedResult

/**
 * UseCase that returns how many free community picks remain.
 */
class CommunityPickedUseCase(
    private val communityPickedRepository: CommunityPickedRepository
) : CommunityPickedRemainingFreeCountUseCase {

    /**
     * A repository failure is passed on unchanged. On success, only an Ideal result gives a
     * nonzero count, so Ideal with count 3 becomes success(3).
     */
    override suspend fun getCommunityPickedRemainingFreeCount(): Result<Int> =
        communityPickedRepository
            .getCommunityPicked()
            .fold(
                onSuccess = { it ->
                    Result.success(
                        when (it) {
                            is PickedResult.Ideal -> it.remainingLikeFreeCount
                            // Empty and Hide have no remaining free picks
                            is PickedResult.Empty, PickedResult.Hide -> 0
                        }
                    )
                },
                onFailure = { Result.failure(it) }
            )
}
