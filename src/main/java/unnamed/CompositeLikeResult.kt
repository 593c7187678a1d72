/*
 * Carries a Me and a Partner.DetailPartner together as one value with data-class equality.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

data class CompositeLikeResult(
    val me: Me,
    val partner: Partner.DetailPartner
)
