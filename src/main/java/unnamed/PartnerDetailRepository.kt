/*
 * Loads a partner's detail for a user id through the legacy client's requestPhoto and maps each
 * partner answer to its DetailPartner.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.infra.api.client.UserClient

class PartnerDetailRepository(
    private val clientLegacy: PhotoRequestRepository2,
    private val client: UserClient
) {

    fun getPartnerDetail(userId: String): RxObservable<Partner.DetailPartner> =
        clientLegacy.requestPhoto(userId)
            .map(::toDetailPartner)

    private fun toDetailPartner(response: ApiResponse2) = response.toDetailPartner()
}
