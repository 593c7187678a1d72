/*
 * Contract for reading, observing and updating search conditions, some per Gender, with streamed,
 * suspending and observable access styles mixed across its methods.
 */
package unnamed

import io.reactivex.Observable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition

interface SearchConditionRepository2 {
    fun observeSearchCondition(): FlowSource2<SearchCondition>

    suspend fun fetchSearchCondition(): Result<SearchCondition>

    /** The cached condition, else fetched. */
    suspend fun getSearchCondition(): Result<SearchCondition> = fetchSearchCondition()

    fun updateSearchCondition(gender: Gender, searchCondition: SearchCondition): Observable<SearchCondition>

    fun observeDefaultSearchCondition(gender: Gender): Observable<SearchCondition>
}

/** The name that callers import for this contract. */
typealias SearchConditionRepository = SearchConditionRepository2
