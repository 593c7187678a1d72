/*
 * Models the community top screen as a sealed choice between no content and a full snapshot of
 * every section, so consumers can branch exhaustively on the two states.
 */
package jp.garrator.android.pairs.community.ui.top

import jp.garrator.android.pairs.community.ui.categorized.CommunityCategorizedSectionUiState
import unnamed.CampaignParticipant
import unnamed.CommunityJoinedSectionUiState
import unnamed.CommunityPickupSectionUiState
import unnamed.ImmutableList2
import unnamed.PickedState

sealed interface TopUiState {
    data object None : TopUiState

    /**
     * The pickup, daily pickup and joined sections are nullable and may be absent, while the
     * categorized and category lists are always present.
     */
    data class Ideal(
        val showSearch: Boolean,
        val pickupList: ImmutableList2<CommunityPickupSectionUiState>?,
        val dailyPickup: PickedState?,
        val joinedList: ImmutableList2<CommunityJoinedSectionUiState>?,
        val categorizedList: ImmutableList2<CommunityCategorizedSectionUiState>,
        val categoryList: ImmutableList2<CampaignParticipant>,
        val shouldShowCreateButton: Boolean,
        val meUserId: String,
        val meNickname: String,
    ) : TopUiState
}
