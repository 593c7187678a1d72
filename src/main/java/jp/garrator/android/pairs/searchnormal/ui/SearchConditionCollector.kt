/*
 * Passes true to the wrapped collector when a SearchCondition is not the default and false when it
 * is. Values of other types throw.
 */
package jp.garrator.android.pairs.searchnormal.ui

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import unnamed.FlowCollector2

internal class SearchConditionCollector<T>(private val collector: FlowCollector2<Boolean>) : FlowCollector2<T> {
    override suspend fun emit(value: T) = collector.emit(!(value as SearchCondition).isDefaultCondition)
}
