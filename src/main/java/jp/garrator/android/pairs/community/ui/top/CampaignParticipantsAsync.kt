/*
 * Fetches participants for the given campaign sections and unwraps the Result, throwing on
 * failure.
 */
package jp.garrator.android.pairs.community.ui.top

import kotlinx.coroutines.CoroutineScope
import unnamed.CampaignParticipantUi
import unnamed.CommunityPickupSectionUiState
import unnamed.ImmutableList2

private suspend fun CommunityViewModel.campaignParticipantsAsync(
    scope: CoroutineScope,
    campaignCommunities: ImmutableList2<CommunityPickupSectionUiState>
): List<CampaignParticipantUi> {
    // The campaign sections must be fetched before this call, and they are passed through
    // unchanged.
    return invokeFetchCampaignCommunityParticipants(campaignCommunities).getOrThrow()
}
