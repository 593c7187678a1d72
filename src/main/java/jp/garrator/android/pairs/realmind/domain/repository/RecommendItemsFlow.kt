/*
 * Exposes a response flow as a flow of item lists, so only Content responses reach the collector.
 */
package jp.garrator.android.pairs.realmind.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RealMindRecommendResponse

class RecommendItemsFlow(
    private val upstream: Flow<RealMindRecommendResponse>,
) : Flow<List<RealMindRecommendResponse.Content.Item>> {
    override suspend fun collect(
        collector: FlowCollector<List<RealMindRecommendResponse.Content.Item>>,
    ) {
        // Upstream is collected anew for each collect call on this flow.
        upstream.collect(RecommendItemsCollector(collector))
    }
}
