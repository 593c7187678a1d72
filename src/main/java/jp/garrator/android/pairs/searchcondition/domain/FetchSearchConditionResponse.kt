/*
 * Gets the user search condition from the repository's client and returns the unwrapped response
 * or throws its failure.
 */
package jp.garrator.android.pairs.searchcondition.domain

import unnamed.UserSearchConditionResponse

class FetchSearchConditionResponse(
  private val repository: SearchConditionRepository
) {
  suspend operator fun invoke(): UserSearchConditionResponse =
    repository.searchConditionClient.get().getOrThrow()
}
