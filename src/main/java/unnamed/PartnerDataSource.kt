/*
 * Declares the contract for reading and writing partner data by user ID. Observe methods return
 * Observation or FlowSource streams that callers subscribe to, while suspend methods load, fetch,
 * refresh, save, update or delete, and most of them report their outcome as a Result. A few
 * methods take a plain String user ID while the rest take the ID type.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner.DetailPartner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType.ID

interface PartnerDataSource {

    /**
     * This method and both community methods take a String user ID rather than ID.
     */
    fun observeDetailPartner(userId: String): Observation<DetailPartner>

    suspend fun updatePartner(partner: Partner)

    fun observeCommunities(userId: String): Observation<List<Community>>

    fun observePartnerContent(userId: ID): FlowSource2<PartnerContent?>

    suspend fun deletePartner(userId: ID): Result<Unit>

    /**
     * Multi-user counterpart of observePartnerContent; it emits a non-null list rather than a
     * nullable value.
     */
    fun observePartnerContents(userIds: List<ID>): FlowSource2<List<PartnerContent>>

    /**
     * Unlike fetchPartnerContent and refreshPartnerContent, a successful Result here may hold
     * null.
     */
    suspend fun loadPartnerContent(userId: ID): Result<PartnerContent?>

    suspend fun fetchCommunities(userId: String): Result<List<Community>>

    suspend fun fetchDetailPartner(userId: ID): Result<DetailPartner?>

    suspend fun fetchPartnerContent(userId: ID): Result<PartnerContent>

    suspend fun savePartnerModel(partnerModel: PartnerModel)

    suspend fun savePartners(partners: List<Partner>)

    suspend fun saveAllPartnerModels(partnerModels: List<PartnerModel>)

    suspend fun unlinkPartner(userId: ID): Result<Unit>

    suspend fun updatePartnerRating(partnerId: ID, rate: Int): Result<Unit>

    /**
     * Unlike fetchDetailPartner, a successful Result here always holds a non-null DetailPartner.
     */
    suspend fun refreshDetailPartner(userId: ID): Result<DetailPartner>

    /**
     * When the caller omits mustRefresh, it defaults to true.
     */
    suspend fun refreshPartnerContent(
        userId: ID,
        mustRefresh: Boolean = true
    ): Result<PartnerContent>

    fun observePartnerStatus(userId: ID): FlowSource2<ContentResult>
}

/** The single-value Rx stream that observeDetailPartner and observeCommunities return. */
typealias Observation<T> = Single<T>
