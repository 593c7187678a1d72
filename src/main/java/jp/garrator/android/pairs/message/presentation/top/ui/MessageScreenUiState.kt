/*
 * Models the message screen as three independent parts: the content to show, the progress of
 * message fetching and the menu. Content and progress are sealed, so the screen can switch over
 * them exhaustively. Only Empty and Ideal carry the current user's model. toScreenUiState builds it
 * from the state that MessageViewModel combines.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import kotlinx.collections.immutable.persistentListOf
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
            val topBanner: ProfileState?,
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

/**
 * The screen's form of the view model's state: messaging still Loading is Loading; loaded lists
 * that are both empty are Empty; anything else is Ideal, asked to scroll to the top while isLoaded
 * is set (the screen clears it through resetIsLoaded). A running load shows as Fetching.
 */
fun MessageUiState.toScreenUiState(): MessageScreenUiState {
    val messaging = messagingState as? MessageUiState.MessagingState.Content
    val matching = (matchingState as? MessageUiState.MatchingState.Content)?.items ?: persistentListOf()
    val content = when {
        messaging == null -> MessageScreenUiState.Content.Loading
        messaging.items.isEmpty() && matching.isEmpty() ->
            MessageScreenUiState.Content.Empty(messaging.myProfile, messaging.topBanner)
        else -> MessageScreenUiState.Content.Ideal(
            messagingTopBanner = messaging.topBanner,
            matchingPartners = matching,
            messagePartners = messaging.items,
            shouldScrollToTop = messaging.isLoaded,
            me = messaging.myProfile,
        )
    }
    val progress = if (messaging?.isLoading == true) {
        MessageScreenUiState.MessageProgress.Fetching
    } else {
        MessageScreenUiState.MessageProgress.Idle
    }
    return MessageScreenUiState(content, progress, menu)
}
