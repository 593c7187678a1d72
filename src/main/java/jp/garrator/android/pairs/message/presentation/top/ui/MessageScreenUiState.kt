/*
 * Models the message screen as three independent parts: the content to show, the progress of
 * message fetching and the menu. Content and progress are sealed, so the screen can switch over
 * them exhaustively. Only Empty and Ideal carry the current user's model.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import unnamed.ChatItemState
import unnamed.MatchingPartner
import unnamed.MeUiModel
import unnamed.ProfileState

data class MessageScreenUiState(
    val content: Content,
    val progress: MessageProgress,
    val menu: MessageMenu,
) {
    sealed interface Content {
        object Error : Content

        object Loading : Content

        data class Empty(
            val me: MeUiModel,
        ) : Content

        /**
         * The banner may be null, but both partner lists are always present.
         */
        data class Ideal(
            val messagingTopBanner: ProfileState?,
            val matchingPartners: ChatItemState<MatchingPartner>,
            val messagePartners: ChatItemState<MessageUiModel>,
            val shouldScrollToTop: Boolean,
            val me: MeUiModel,
        ) : Content
    }

    /**
     * Progress varies apart from content, so Ideal content can show alongside Fetching.
     */
    sealed interface MessageProgress {
        object Idle : MessageProgress

        object Fetching : MessageProgress

        object Completed : MessageProgress

        object Failed : MessageProgress
    }
}
