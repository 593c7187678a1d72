/*
 * Adapts a stream of count, pages and loading triples into SetupPageContract values, creating a
 * fresh MapTwoCollector for each collect call.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import jp.garrator.android.pairs.realmind.ui.setup.SetupPageContract.PageState
import unnamed.FlowCollector2
import unnamed.FlowSource2
import unnamed.ImmutableList2

class MapTwoFlow(private val upstream: FlowSource2<Triple<Int, ImmutableList2<PageState>, Boolean>>) : FlowSource2<SetupPageContract> {
    override suspend fun collect(collector: FlowCollector2<SetupPageContract>) = upstream.collect(collector = MapTwoCollector(downstream = collector))
}
