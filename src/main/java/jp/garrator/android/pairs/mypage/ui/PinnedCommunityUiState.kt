/*
 * Streams the user paired with their pinned communities, emitting a new pair each time the
 * repository's flow for those ids emits.
 */
package jp.garrator.android.pairs.mypage.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

private suspend inline fun MyPageViewModel.emitPinnedCommunityUiState(
    collector: FlowCollector<Pair<Me, List<Community>>>,
    me: Me,
) {
    // The ids come from the given user only, so the pinned set stays fixed for this call.
    val pinnedCommunityIds = me.pinnedCommunities.map { it.communityId }
    val communitiesFlow = communityRepository.observeCommunities(pinnedCommunityIds)
    // emitAll suspends until the repository flow completes.
    collector.emitAll(communitiesFlow.map { me to it })
}
