/*
 * Copies the combined partner-item array into a list of general recommendation items, keeping the
 * array order.
 */
package jp.garrator.android.pairs.realmind.domain.repository

import unnamed.RecommendContent

internal fun RealMindRepository.contentItemList(contentItemArray: Array<RecommendContent.Recommendation.Item.PartnerRecommendationItem>): List<RecommendContent.Recommendation.Item> {
    return contentItemArray.toList()
}
