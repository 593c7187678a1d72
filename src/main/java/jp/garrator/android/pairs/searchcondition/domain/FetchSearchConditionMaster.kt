/*
 * Fetches the profile master through masterRepository and returns only its searchCondition
 * section; a failed fetch throws.
 */
package jp.garrator.android.pairs.searchcondition.domain

import unnamed.SearchConditionMaster

class FetchSearchConditionMaster(
  private val repository: SearchConditionRepository
) {
  suspend operator fun invoke(): SearchConditionMaster =
    repository.masterRepository.fetchProfile().getOrThrow().searchCondition
}
