/*
 * Reloads Me through the repository's meRepository and returns it, throwing when the reload fails.
 */
package jp.garrator.android.pairs.searchcondition.domain

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

class SavePresetMe(
  private val repository: SearchConditionRepository
) {
  suspend operator fun invoke(): Me = repository.meRepository.reloadMe().getOrThrow()
}
