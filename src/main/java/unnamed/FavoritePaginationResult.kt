/*
 * One page of PartnerEntity.Content items together with an Int total.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerEntity

data class FavoritePaginationResult(
    val contents: List<PartnerEntity.Content>,
    val total: Int
)
