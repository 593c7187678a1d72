/*
 * Fetches the profile master like updateMasterAsync, but unwraps it and throws on failure.
 */
package jp.garrator.android.pairs.searchcondition.domain

internal suspend fun SearchConditionRepository.updatePresetNameMasterAsync() =
    masterRepository.fetchProfile().getOrThrow()
