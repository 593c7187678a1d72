/*
 * Declares partner operations in two styles. Actions, paging and observation return AsyncResult or
 * AsyncCompletion handles, while detail lookups and removal are suspend functions that return
 * Result. sendPartnerAction takes a typed ActionSource and the current user, whereas
 * createPartnerAction takes a nullable source string.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource

interface PartnerRepository3 {

    fun sendPartnerAction(partnerId: String, actionType: String, source: ActionSource, me: Me):
            AsyncResult<PartnerActionResult>

    fun createPartnerAction(partnerId: String, actionType: String, source: String?):
            AsyncCompletion

    fun getPartners(page: Int): AsyncResult<List<Partner.DetailPartner>>

    fun observePartner(partnerId: String): AsyncCompletion

    suspend fun getPartnerDetail(partnerId: String): Result<Partner.DetailPartner>

    suspend fun fetchPartnerDetail(partnerId: String): Result<Partner.DetailPartner>

    suspend fun removePartner(partnerId: String): Result<Unit>
}
