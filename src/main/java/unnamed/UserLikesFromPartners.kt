/*
 * Pairs a list of possibly-null detail partners with an unsigned total count.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

data class UserLikesFromPartners(
    val partners: List<Partner.DetailPartner?>,
    val total: UInt,
)
