/*
 * Reloads Me through the repository's meRepository and returns it, throwing if the reload fails.
 */
package jp.garrator.android.pairs.searchcondition.domain

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

class FetchPresetsMe(
  private val repository: SearchConditionRepository
) {
  suspend operator fun invoke(): Me = repository.meRepository.reloadMe().getOrThrow()
}
