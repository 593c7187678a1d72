/*
 * Chat event that carries one partner's detail data.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

internal data class ShowHideOrBlockActivity(
    val partner: Partner.DetailPartner
) : ChatEvent
