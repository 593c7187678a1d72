/*
 * Turns each PartnerContent from upstream into a PartnerRecommendationItem and passes it
 * downstream. The mapping runs on the repository's defaultDispatcher, and the downstream emit
 * happens back in the caller's context.
 */
package jp.garrator.android.pairs.realmind.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.RecommendContent

class RecommendItemCollector(
    private val collector: FlowCollector<RecommendContent.Recommendation.PartnerRecommendation.PartnerRecommendationItem>,
    private val repository: RealMindRepository,
) : FlowCollector<PartnerContent> {
    override suspend fun emit(value: PartnerContent) {
        collector.emit(
            withContext(repository.defaultDispatcher) {
                repository.mapPartnerContent(value)
            }
        )
    }
}
