/*
 * Turns each (selected count, page list, loading flag) triple into a SetupPageContract and emits
 * it downstream.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import jp.garrator.android.pairs.realmind.ui.setup.SetupPageContract.PageState
import unnamed.FlowCollector2
import unnamed.ImmutableList2

class MapTwoCollector(private val downstream: FlowCollector2<SetupPageContract>) : FlowCollector2<Triple<Int, ImmutableList2<PageState>, Boolean>> {
    override suspend fun emit(value: Triple<Int, ImmutableList2<PageState>, Boolean>) {
        // The order follows the Triple: first the count, second the items, third the loading flag.
        val (selectedCount, items, isRecommendLoading) = value
        return downstream.emit(value = SetupPageContract(items = items, selectedCount = selectedCount, isRecommendLoading = isRecommendLoading))
    }
}
