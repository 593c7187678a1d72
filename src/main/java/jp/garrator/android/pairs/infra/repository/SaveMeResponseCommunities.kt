/*
 * Stores the communities found in a MeResponse through communityRepository, first the pinned ones
 * and then those attached to images, as two separate saveAll calls.
 */
package jp.garrator.android.pairs.infra.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse

suspend fun MeRepository.saveMeResponseCommunities(meResponse: MeResponse) {
    // Pinned entries are mapped without null checks, whereas photos with no attachment or
    // community are dropped below.
    meResponse.pinnedCommunities
        .map { schema -> schema.community.toCommunity() }
        .also { communities: List<Community> -> communityRepository.saveAll(communities) }
    // 画像に添付されたコミュニティ
    meResponse.images
        .mapNotNull { photo -> photo.attachment?.community?.toCommunity() }
        .also { communities: List<Community> -> communityRepository.saveAll(communities) }
}
