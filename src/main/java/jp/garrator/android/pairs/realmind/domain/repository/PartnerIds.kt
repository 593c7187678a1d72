/*
 * Extracts partner user IDs from recommend items, keeping the list order and wrapping each
 * partner's id in CoreUserType.ID.
 */
package jp.garrator.android.pairs.realmind.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import unnamed.RealMindRecommendResponse

inline fun List<RealMindRecommendResponse.Content.Item>.partnerIds(): List<CoreUserType.ID> {
    val result = mutableListOf<CoreUserType.ID>()
    forEach {
        // Items other than partner items are skipped
        val entity = when (it) {
            is RealMindRecommendResponse.Content.Item.PartnerItem -> it.partner
            else -> null
        }
        if (entity != null) {
            // Duplicates are kept, so two items for the same partner give that ID twice; a list
            // with no partner items returns an empty list.
            result.add(CoreUserType.ID(entity.id))
        }
    }
    return result
}
