/*
 * Emits the page at each pair's index and skips pairs whose index is out of range.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import jp.garrator.android.pairs.realmind.ui.setup.SetupPageContract.PageState
import unnamed.FlowCollector2
import unnamed.ImmutableList2

class MapNotNullCollector(private val downstream: FlowCollector2<PageState>) : FlowCollector2<Pair<Int, ImmutableList2<PageState>>> {
    override suspend fun emit(value: Pair<Int, ImmutableList2<PageState>>) {
        val (index, list) = value
        // An index of 3 in a three-item list, or of -1, gives null, so that pair emits nothing.
        val page: PageState = list.getOrNull(index = index) ?: return
        return downstream.emit(value = page)
    }
}
