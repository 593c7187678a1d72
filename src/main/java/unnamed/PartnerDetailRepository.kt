/*
 * Loads a partner's detail for a user id through the legacy client's requestPhoto and maps each
 * AsyncResponse to its body.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

class PartnerDetailRepository(
    private val clientLegacy: PhotoRequestRepository2,
    private val client: PartnerClient
) {

    fun getPartnerDetail(userId: String): Observable<Partner.DetailPartner> =
        clientLegacy.requestPhoto(userId)
            .map(::toDetailPartner)

    private fun toDetailPartner(response: AsyncResponse) = response.body
}
