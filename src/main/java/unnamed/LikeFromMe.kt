/*
 * Pairs a total count with a list of detailed partner entries.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

data class LikeFromMe(val totalCount: Int, val detailPartners: List<Partner.DetailPartner>)
