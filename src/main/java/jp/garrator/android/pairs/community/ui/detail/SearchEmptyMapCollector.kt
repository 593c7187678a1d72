/*
 * Converts each SearchCondition into a Boolean for the wrapped collector.
 */
package jp.garrator.android.pairs.community.ui.detail

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import unnamed.FlowCollector

class SearchEmptyMapCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<SearchCondition> {
    override suspend fun emit(value: SearchCondition) {
        // The result is negated, so a non-empty condition emits true and an empty one emits false.
        collector.emit(!value.isEmpty)
    }
}
