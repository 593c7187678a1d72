/*
 * Sends the condition through the search condition client's put.
 */
package jp.garrator.android.pairs.searchcondition.domain

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import unnamed.UserSearchConditionResponse

internal suspend fun SearchConditionRepository.updateSearchConditionAsync(condition: SearchCondition): Result<UserSearchConditionResponse> {
    val client = searchConditionClient
    // The Result goes back unwrapped, so callers must check it for failure.
    return client.put(condition)
}
