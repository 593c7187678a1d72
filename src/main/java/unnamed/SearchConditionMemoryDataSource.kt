/*
 * Holds the user's current search condition in memory for SearchConditionRepository: observers get
 * it once one has been put (nothing before that), get reads the current one or null, and put
 * replaces it and hands it back.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class SearchConditionMemoryDataSource {
    private val condition = MutableStateFlow<SearchCondition?>(null)

    fun observe(): Flow<SearchCondition> = condition.filterNotNull()

    fun get(): SearchCondition? = condition.value

    fun put(searchCondition: SearchCondition): SearchCondition {
        condition.value = searchCondition
        return searchCondition
    }
}
