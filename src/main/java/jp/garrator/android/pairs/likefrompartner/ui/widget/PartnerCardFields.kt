/*
 * What a partner card reads of a PartnerModel: its loaded detail, and where the partner is (the distance's kind, 0
 * while no distance is known, and the residence shown when the distance is not).
 */
package jp.garrator.android.pairs.likefrompartner.ui.widget

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel

internal val PartnerModel.detailPartner: Partner.DetailPartner
    get() = toDetailPartner()

internal class PartnerLocation(val distanceType: Int, val locationText: String)

internal val PartnerModel.lastLogin: PartnerLocation
    get() = PartnerLocation(detail?.profile?.distanceId?.toInt() ?: 0, profile.residenceState)
