/*
 * Fetches the joined-community section states; getOrThrow turns a failed Result into a thrown
 * exception instead of returning it.
 */
package jp.garrator.android.pairs.community.ui.top

import kotlinx.coroutines.CoroutineScope
import unnamed.CommunityJoinedSectionUiState
import unnamed.ImmutableList2

private suspend fun CommunityViewModel.asyncJoinedCommunities(scope: CoroutineScope): ImmutableList2<CommunityJoinedSectionUiState> {
    return invokeFetchJoinedCommunities().getOrThrow()
}
