/*
 * Turns a stream of (index, page list) pairs into a stream of single page states, dropping pairs
 * whose index falls outside the list.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import jp.garrator.android.pairs.realmind.ui.setup.SetupPageContract.PageState
import unnamed.FlowCollector2
import unnamed.FlowSource2
import unnamed.ImmutableList2

class MapNotNullFlow(private val upstream: FlowSource2<Pair<Int, ImmutableList2<PageState>>>) : FlowSource2<PageState> {
    override suspend fun collect(collector: FlowCollector2<PageState>) = upstream.collect(collector = MapNotNullCollector(downstream = collector))
}
