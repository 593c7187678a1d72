/*
 * Returns the full MatchingMaster from fetchProfile, not just its searchCondition section;
 * failures throw.
 */
package jp.garrator.android.pairs.searchcondition.domain

import unnamed.MatchingMaster

class SavePresetMaster(
  private val repository: SearchConditionRepository
) {
  suspend operator fun invoke(): MatchingMaster = repository.masterRepository.fetchProfile().getOrThrow()
}
