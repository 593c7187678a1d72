/*
 * Deserializes a list of similar partners and maps each one to a legacy Partner, keeping their
 * order.
 */
package jp.garrator.android.pairs.infra.api.response.user

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import kotlinx.serialization.Serializable

@Serializable
data class SimilarPartnerListResponse(
    val partners: List<SimilarPartnerResponse>,
) {
    fun toPartners(): List<Partner> {
        return partners.map { it.toPartner() }
    }
}
