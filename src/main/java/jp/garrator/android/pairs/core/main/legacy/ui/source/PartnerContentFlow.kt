/*
 * Wraps a ContentResult flow so that every collection sends each value through
 * PartnerContentFlowCollector before it reaches the downstream collector.
 */
package jp.garrator.android.pairs.core.main.legacy.ui.source

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ContentResult

class PartnerContentFlow(
    private val source: Flow<ContentResult>
) : Flow<ContentResult> {

    override suspend fun collect(collector: FlowCollector<ContentResult>) {
        source.collect(PartnerContentFlowCollector(collector))
    }
}
