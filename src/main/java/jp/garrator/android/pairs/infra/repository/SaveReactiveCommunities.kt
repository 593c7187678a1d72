/*
 * Saves the communities found in an API response: first every pinned entry's community, then the
 * communities attached to images, skipping images that have no attachment or community.
 */
package jp.garrator.android.pairs.infra.repository

import unnamed.ApiResponse2

class SaveReactiveCommunities(
    private val repository: PartnerRepository,
    private val response: ApiResponse2,
) {
    suspend operator fun invoke() {
        repository.communityRepository.saveAll(
            response.pinned.map { it.community.toCommunity() }
        )
        repository.communityRepository.saveAll(
            response.images.mapNotNull { it.attachment?.community?.toCommunity() }
        )
    }
}
