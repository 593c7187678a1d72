/*
 * A cold flow that merges all partner item flows and sends each combined snapshot to the collector
 * through the repository's emitPartnerItems.
 */
package jp.garrator.android.pairs.realmind.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import unnamed.RecommendContent

// Combines the latest item of every partner flow into one list.
internal class ObserveRecommendCombined(
    private val flows: Array<out Flow<RecommendContent.Recommendation.Item.PartnerRecommendationItem>>,
    private val repository: RealMindRepository,
) : Flow<List<RecommendContent.Recommendation.Item>> {
    override suspend fun collect(collector: FlowCollector<List<RecommendContent.Recommendation.Item>>) {
        // combine first waits until every flow has emitted, then passes the full array in flow
        // order on each later change. For flows A and B, an update to B gives [latest A, new B].
        combine(*flows) { contentItemArray -> contentItemArray }
            .collect { contentItemArray -> repository.emitPartnerItems(collector, contentItemArray) }
    }
}
