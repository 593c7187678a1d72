/*
 * Emits a single value saying whether the user has any matching partners.
 */
package jp.garrator.android.pairs.core.main.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import unnamed.PartnerFetcher

class GetUserHasMatchesUseCase constructor(private val matchingPartnersRepository: PartnerFetcher) {

  operator fun invoke(): Flow<Boolean> = flow {
    // A total of 0 gives false, and a thrown or failed fetch is caught as a failed Result.
    val hasMatches = runCatching { matchingPartnersRepository.fetchMatchingPartners().getOrThrow().total > 0 }
    if (hasMatches.isSuccess) emit(hasMatches.getOrThrow())
    // Failure is reported as false rather than as an error.
    if (hasMatches.exceptionOrNull() != null) emit(false)
  }
}
