/*
 * Turns the client's paged like response into a LikeFromMe of detailed partners, saves those
 * partners to the PartnerDataSource, and serves that store's observable partner contents by ID.
 */
package jp.garrator.android.pairs.approaching.infra.repository

import jp.garrator.android.pairs.approaching.infra.client.LikeFromMeClient
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import unnamed.FlowSource2
import unnamed.LikeFromMe
import unnamed.PartnerDataSource

class LikeFromMeRepository(
    private val client: LikeFromMeClient,
    private val partnerRepository: PartnerDataSource,
) {
    /**
     * When includeAll is false, partners whose accountStatus is false are dropped, while total
     * still comes from the response, so it can exceed the list size.
     */
    suspend fun fetchLikeUsers(offset: Int, limit: Int, includeAll: Boolean): Result<LikeFromMe> {
        return client.fetchLikeUsers(offset, limit, includeAll).map { response ->
            LikeFromMe(
                totalCount = response.total,
                detailPartners = response.instances
                    .map { it.toDetailPartner() }
                    .filter { includeAll || it.accountStatus },
            )
        }.onSuccess { data ->
            // Persist the fetched partners before returning the result
            // A failed fetch skips this save and passes through unchanged.
            partnerRepository.savePartners(data.detailPartners)
        }
    }

    /**
     * Reads from the partner store, which fetchLikeUsers fills after each successful fetch.
     */
    fun fetchPartnerContents(ids: List<CoreUserType.ID>): FlowSource2<List<PartnerContent>> =
        partnerRepository.observePartnerContents(ids)
}
