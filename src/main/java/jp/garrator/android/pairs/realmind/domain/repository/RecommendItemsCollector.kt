/*
 * Narrows a stream of recommend responses to their item lists. Content responses pass their items
 * on, and every other response type is dropped without emitting anything.
 */
package jp.garrator.android.pairs.realmind.domain.repository

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RealMindRecommendResponse

class RecommendItemsCollector(
    private val collector: FlowCollector<List<RealMindRecommendResponse.Content.Item>>,
) : FlowCollector<RealMindRecommendResponse> {
    override suspend fun emit(value: RealMindRecommendResponse) {
        // Non-Content responses become null so the check below skips them; an empty items list is
        // still emitted.
        val result = if (value is RealMindRecommendResponse.Content) {
            value.items
        } else {
            null
        }
        if (result != null) {
            collector.emit(result)
        }
    }
}
