/*
 * Exposes a Boolean flow that is true while the search condition is non-empty, by routing every
 * collection through SearchEmptyMapCollector.
 */
package jp.garrator.android.pairs.community.ui.detail

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import unnamed.Flow
import unnamed.FlowCollector

class SearchEmptyMapFlow(
    private val source: Flow<SearchCondition>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(
            SearchEmptyMapCollector(collector),
        )
    }
}
