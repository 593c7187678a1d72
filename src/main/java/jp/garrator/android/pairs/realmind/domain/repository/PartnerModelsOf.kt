/*
 * Pulls the partner models out of a Content2 recommend response and leaves the per-item mapping to
 * mapPartnerContent.
 */
package jp.garrator.android.pairs.realmind.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import unnamed.RealMindRecommendResponse

// Keeps only the partner items of the response and maps each of them to its partner model.
internal fun RealMindRepository.partnerModelsOf(
    response: RealMindRecommendResponse.Content2,
): List<PartnerModel> {
    // Non-partner items are skipped, and the remaining items keep their response order, so an
    // empty item list gives an empty result.
    return response.items
        .mapNotNull { item ->
            when (item) {
                is RealMindRecommendResponse.Content2.Item.PartnerItem -> mapPartnerContent(item).partner
                else -> null
            }
        }
}
