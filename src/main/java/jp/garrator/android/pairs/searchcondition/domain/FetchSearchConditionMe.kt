/*
 * Reloads Me through meRepository on every call, with nothing cached here; a failure is thrown to
 * the caller.
 */
package jp.garrator.android.pairs.searchcondition.domain

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

class FetchSearchConditionMe(
  private val repository: SearchConditionRepository
) {
  suspend operator fun invoke(): Me =
    repository.meRepository.reloadMe().getOrThrow()
}
