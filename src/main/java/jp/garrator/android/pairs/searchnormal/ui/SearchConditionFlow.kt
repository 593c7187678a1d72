/*
 * Maps a flow of SearchCondition to Booleans that tell whether the condition differs from the
 * default. Work starts only on collect, which wraps each collector in SearchConditionCollector.
 */
package jp.garrator.android.pairs.searchnormal.ui

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import unnamed.FlowCollector2
import unnamed.FlowSource2

internal class SearchConditionFlow(private val source: FlowSource2<SearchCondition>) : FlowSource2<Boolean> {
    override suspend fun collect(collector: FlowCollector2<Boolean>) = source.collect(SearchConditionCollector(collector))
}
