/*
 * Reloads Me and unwraps the result, so a failed reload throws.
 */
package jp.garrator.android.pairs.searchcondition.domain

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

internal suspend fun SearchConditionRepository.updatePresetNameMeAsync(): Me =
    meRepository.reloadMe().getOrThrow()
