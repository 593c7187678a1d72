/*
 * Wraps a PartnerContent flow as a flow of PartnerRecommendationItems. Nothing runs until collect
 * is called, and each call collects upstream again through a new RecommendItemCollector.
 */
package jp.garrator.android.pairs.realmind.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RecommendContent

class RecommendItemFlow(
    private val upstream: Flow<PartnerContent>,
    private val repository: RealMindRepository,
) : Flow<RecommendContent.Recommendation.PartnerRecommendation.PartnerRecommendationItem> {
    override suspend fun collect(
        collector: FlowCollector<RecommendContent.Recommendation.PartnerRecommendation.PartnerRecommendationItem>
    ) {
        // Each upstream value is mapped to exactly one item before the next arrives, so the output
        // matches upstream one to one in count and order.
        upstream.collect(RecommendItemCollector(collector, repository))
    }
}
