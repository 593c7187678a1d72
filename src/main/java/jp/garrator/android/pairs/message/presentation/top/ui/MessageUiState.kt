/*
 * What the message tab shows, as MessageViewModel combines it: the messaging section (loading, or
 * its rows with the user's profile, the top banner and the load flags), the matching section (its
 * partner cards) and the inactive-user menu item.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import kotlinx.collections.immutable.ImmutableList
import unnamed.MatchingPartner
import unnamed.MeUiModel
import unnamed.ProfileState

data class MessageUiState(
    val messagingState: MessagingState,
    val matchingState: MatchingState,
    val menu: MessageMenu,
) {
    sealed interface MessagingState {
        data object Loading : MessagingState

        data class Content(
            val items: ImmutableList<MessageUiModel>,
            val myProfile: MeUiModel,
            val topBanner: ProfileState?,
            val isLoading: Boolean,
            val isPaginating: Boolean,
            val isLoaded: Boolean,
        ) : MessagingState
    }

    sealed interface MatchingState {
        data object Loading : MatchingState

        data class Content(
            val items: ImmutableList<MatchingPartner>,
            val isPaginating: Boolean,
        ) : MatchingState
    }
}
