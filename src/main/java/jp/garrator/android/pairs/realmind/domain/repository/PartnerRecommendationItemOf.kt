/*
 * Converts one partner content into a partner recommendation item by delegating to
 * toPartnerRecommendationItem. It is called on each update of an observed partner.
 */
package jp.garrator.android.pairs.realmind.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import unnamed.RecommendContent

internal fun RealMindRepository.partnerRecommendationItemOf(partnerContent: PartnerContent): RecommendContent.Recommendation.Item.PartnerRecommendationItem {
    return toPartnerRecommendationItem(partnerContent)
}
