/*
 * Holds the discover screen's state: the search text, one of four content variants, and the
 * callbacks the screen calls for input changes, joins and reaching the end of the community list.
 */
package jp.garrator.android.pairs.community.ui.discover

import unnamed.CampaignParticipant
import unnamed.CommunityGridItemUiState
import unnamed.ImmutableList2
import unnamed.ImmutableListFactory

/**
 * Callbacks default to no-ops, so a state built with no arguments shows Empty content and ignores
 * events.
 */
data class CommunityDiscoverUiState(
    val input: String = "",
    val content: Content = Content.Empty,
    val onChangeInput: (String) -> Unit = {},
    val onJoinCommunity: (communityId: Long) -> Unit = {},
    val onReachCommunityEnd: () -> Unit = {},
) {
    sealed class Content {
        /**
         * Fixed per variant: 0 Empty, 1 CategoryList, 2 CommunityList, 3 Loading.
         */
        abstract val type: Int

        object Empty : Content() {
            override val type: Int = 0
        }

        data class CategoryList(
            val list: ImmutableList2<CampaignParticipant> = ImmutableListFactory.empty(),
        ) : Content() {
            override val type: Int = 1
        }

        data class CommunityList(
            val list: ImmutableList2<CommunityGridItemUiState> = ImmutableListFactory.empty(),
        ) : Content() {
            override val type: Int = 2
        }

        object Loading : Content() {
            override val type: Int = 3
        }
    }
}
