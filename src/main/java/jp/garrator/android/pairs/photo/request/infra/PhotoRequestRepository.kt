/*
 * Fetches a page of photo-request partners through the client, converts them to detail partners,
 * keeps the displayable ones and saves them to the partner data source; stored partner contents
 * are observed separately as a flow.
 */
package jp.garrator.android.pairs.photo.request.infra

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.photo.request.infra.client.PhotoRequestClient
import kotlinx.coroutines.flow.Flow
import unnamed.PartnerDataSource

class PhotoRequestRepository(
    private val client: PhotoRequestClient,
    private val partnerRepository: PartnerDataSource,
) {
    suspend fun fetchPhotoRequestUsers(offset: Int, limit: Int, ): Result<List<Partner.DetailPartner>> {
        // Client failures pass through without saving; on success, non-displayable partners are
        // dropped, so the list may be shorter than limit, and the filtered list is both saved and
        // returned.
        return client.fetchPhotoRequests(offset, limit)
            .fold(
                onSuccess = { photo ->
                    photo.items
                        .map { it.partner.toDetailPartner() }
                        .filter { it.state.canDisplay }
                        .let { Result.success(it) }
                },
                onFailure = { Result.failure(it) },
            )
            .onSuccess {
                // Stores the fetched partners before the result is returned.
                partnerRepository.savePartners(it)
            }
    }

    fun loadPartnerContents(ids: List<CoreUserType.ID>) : Flow<List<PartnerContent>> =  partnerRepository.observePartnerContents(ids)

}
