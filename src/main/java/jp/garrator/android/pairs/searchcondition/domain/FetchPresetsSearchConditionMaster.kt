/*
 * Fetches the profile master and keeps only its searchCondition section, so the caller gets that
 * part or a thrown failure.
 */
package jp.garrator.android.pairs.searchcondition.domain

import unnamed.SearchConditionMaster

class FetchPresetsSearchConditionMaster(
  private val repository: SearchConditionRepository
) {
  suspend operator fun invoke(): SearchConditionMaster =
    repository.masterRepository.fetchProfile().getOrThrow().searchCondition
}
