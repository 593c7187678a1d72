/*
 * Fetches the campaign pickup section states and unwraps them; a failed fetch throws its stored
 * exception through getOrThrow.
 */
package jp.garrator.android.pairs.community.ui.top

import kotlinx.coroutines.CoroutineScope
import unnamed.CommunityPickupSectionUiState
import unnamed.ImmutableList2

private suspend fun CommunityViewModel.campaignCommunitiesAsync(scope: CoroutineScope): ImmutableList2<CommunityPickupSectionUiState> {
    return invokeFetchCampaignCommunities().getOrThrow()
}
