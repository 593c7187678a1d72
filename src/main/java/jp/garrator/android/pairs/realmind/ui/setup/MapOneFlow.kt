/*
 * Derives a Boolean stream from page states by wrapping each collector in a MapOneCollector, so
 * the upstream runs only when this flow is collected.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import jp.garrator.android.pairs.realmind.ui.setup.SetupPageContract.PageState
import unnamed.FlowCollector2
import unnamed.FlowSource2

class MapOneFlow(private val upstream: FlowSource2<PageState>) : FlowSource2<Boolean> {
    override suspend fun collect(collector: FlowCollector2<Boolean>) = upstream.collect(collector = MapOneCollector(downstream = collector))
}
