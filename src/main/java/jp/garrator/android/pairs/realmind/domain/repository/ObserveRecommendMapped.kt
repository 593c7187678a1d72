/*
 * Adapts a flow of recommendation and item-list pairs into a flow of recommendations, one out for
 * each pair in.
 */
package jp.garrator.android.pairs.realmind.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import unnamed.RecommendContent

internal class ObserveRecommendMapped(
    private val source: Flow<Pair<RecommendContent.Recommendation, List<RecommendContent.Recommendation.Item>>>,
) : Flow<RecommendContent.Recommendation> {
    override suspend fun collect(collector: FlowCollector<RecommendContent.Recommendation>) {
        // copy keeps every other field of the recommendation and replaces only its items.
        source.collect { (content, items) ->
            collector.emit(
                content.copy(items = items),
            )
        }
    }
}
