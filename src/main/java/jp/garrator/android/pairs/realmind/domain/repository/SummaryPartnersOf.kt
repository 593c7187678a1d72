/*
 * Turns each partner model into its summary partner, one for one and in the same order.
 */
package jp.garrator.android.pairs.realmind.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel

internal fun RealMindRepository.summaryPartnersOf(partnerModels: List<PartnerModel>): List<Partner.SummaryPartner> {
    // An empty input list gives an empty list.
    return (partnerModels.map {
        it.toSummaryPartner()
    })
}
