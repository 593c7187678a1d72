/*
 * Delegates to the master repository's fetchProfile and returns its result as is.
 */
package jp.garrator.android.pairs.searchcondition.domain

internal suspend fun SearchConditionRepository.updateMasterAsync() =
    masterRepository.fetchProfile()
