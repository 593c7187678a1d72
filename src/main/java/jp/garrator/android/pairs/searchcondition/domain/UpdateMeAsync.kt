/*
 * Reloads Me through the me repository and leaves failures inside the returned Result.
 */
package jp.garrator.android.pairs.searchcondition.domain

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

internal suspend fun SearchConditionRepository.updateMeAsync(): Result<Me> =
    meRepository.reloadMe()
