/*
 * Fetches the saved presets from the repository's search condition client; a failed result is
 * thrown rather than returned.
 */
package jp.garrator.android.pairs.searchcondition.domain

import unnamed.PresetsResponse

class FetchPresetsSavedPresetsResponse(
  private val repository: SearchConditionRepository
) {
  suspend operator fun invoke(): PresetsResponse =
    repository.searchConditionClient.getSavedPresets().getOrThrow()
}
