/*
 * Fetches the last-time search condition preset from the repository's client and unwraps the
 * result, so a failure is thrown to the caller.
 */
package jp.garrator.android.pairs.searchcondition.domain

import unnamed.UserSearchConditionPresetLastTimeItemResponse

class FetchPresetsLastPresetResponse(
  private val repository: SearchConditionRepository
) {
  suspend operator fun invoke(): UserSearchConditionPresetLastTimeItemResponse =
    repository.searchConditionClient.getLastTimePreset().getOrThrow()
}
