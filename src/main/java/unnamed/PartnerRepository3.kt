/*
 * Declares partner operations in two styles. Actions, paging and observation return Rx Single or
 * Completable handles, while detail lookups and removal are suspend functions that return
 * Result. sendPartnerAction takes a typed ActionSource and the current user, whereas
 * createPartnerAction takes a nullable source string.
 */
package unnamed

import io.reactivex.Completable
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource

interface PartnerRepository3 {

    fun sendPartnerAction(partnerId: String, actionType: String, source: ActionSource, me: Me):
            Single<CompositeLikeResult>

    fun createPartnerAction(partnerId: String, actionType: String, source: String?):
            Completable

    fun getPartners(page: Int): Single<List<Partner.DetailPartner>>

    fun observePartner(partnerId: String): Completable

    suspend fun getPartnerDetail(partnerId: String): Result<Partner.DetailPartner>

    suspend fun fetchPartnerDetail(partnerId: String): Result<Partner.DetailPartner>

    suspend fun removePartner(partnerId: String): Result<Unit>
}
