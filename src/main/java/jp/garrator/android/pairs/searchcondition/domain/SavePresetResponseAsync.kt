/*
 * Saves a search condition as a named preset. The condition is converted to its request form and
 * sent through the repository's client, and a failed call is thrown rather than returned.
 */
package jp.garrator.android.pairs.searchcondition.domain

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import unnamed.SearchConditionPresetItemResponse
import unnamed.UserSearchConditionPresetRequest

internal suspend fun SearchConditionRepository.savePresetResponseAsync(
    name: String,
    searchCondition: SearchCondition,
) : SearchConditionPresetItemResponse {
    val client = searchConditionClient
    // getOrThrow returns the stored preset item or rethrows the failure.
    return client.savePreset(
        UserSearchConditionPresetRequest(
            name = name,
            condition = searchCondition.toRequest()
        )
    ).getOrThrow()
}
