/*
 * Renames an existing preset by its id through the search condition client.
 */
package jp.garrator.android.pairs.searchcondition.domain

import unnamed.SearchConditionPresetItemResponse
import unnamed.UserSearchConditionPresetItemUpdateNameRequest

internal suspend fun SearchConditionRepository.updatePresetNameResponseAsync(
    id: Long,
    newName: String,
) : SearchConditionPresetItemResponse {
    val client = searchConditionClient
    // The new name is wrapped in an update request, and a failed call is rethrown by getOrThrow.
    return client.updatePresetName(
        id,
        UserSearchConditionPresetItemUpdateNameRequest(
            name = newName
        )
    ).getOrThrow()
}
