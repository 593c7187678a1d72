/*
 * Loads a partner's detail profile and community list in parallel within the caller's scope. It
 * merges the communities into a copy of the detail, stores that copy through the repository and
 * returns it. Any failure is captured in the returned Result.
 */
package jp.garrator.android.pairs.infra.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class FetchDetailPartnerBlock(
    private val partnerId: CoreUserType.ID,
    private val repository: PartnerRepository,
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<Partner.DetailPartner> = runCatching {
        val id = partnerId.value
        // Partner detail and communities are requested in parallel
        val partner = scope.async { repository.userClient.fetchPartner(id).map { it.toDetailPartner() } }
        val community = scope.async { repository.userClient.fetchUserCommunities(id) }

        // If either fetch failed, getOrThrow throws here, and runCatching turns that into a failed
        // Result.
        val detailPartner: Partner.DetailPartner = partner.await().getOrThrow()
        val communities = community.await().getOrThrow()

        detailPartner.copy(
            communities = communities
        ).also {
            // This update runs only after both fetches succeed, and the stored copy is also the
            // value returned.
            repository.updatePartner(it)
        }
    }
}
