/*
 * Returns profile master data from the master repository, rethrowing the exception of any failed
 * result.
 */
package jp.garrator.android.pairs.infra.repository

import unnamed.MatchingMaster

class FetchPartnerMaster(
    private val repository: PartnerRepository,
) {
    suspend operator fun invoke(): MatchingMaster {
        return repository.masterRepository.fetchProfile().getOrThrow()
    }
}
