/*
 * Pure reducer that returns a new AdviserViewState for each chat message action and never mutates
 * the input. Most branches edit the message list only when uiState is Loaded and return the state
 * unchanged otherwise. New items always go to the front of the list, at index 0.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.AdviserMessage
import unnamed.AppAction.PartnerAction.ChatAction.ChatMessageAction

object MessageReducer : StateReducer2<AdviserViewState, ChatMessageAction> {
    override fun reduce(state: AdviserViewState, action: ChatMessageAction): AdviserViewState {
        return when (action) {

            is ChatMessageAction.UpdateChatUiState -> state.copy(
                uiState = action.uiState
            )

            is ChatMessageAction.ShowAdviserMessages ->
                state.copy(
                    uiState = AdviserViewState.UiState.Loaded(
                        adviser = action.adviser,
                        messages = action.messages
                    ),
                )

            is ChatMessageAction.SendQuickReply -> (state.uiState as? AdviserViewState.UiState.Loaded)?.run {
                state.copy(
                    uiState = copy(messages = messages.map { message ->
                        if (message.sendTime == action.quickReplyBubble.sendTime && message is AdviserMessage.BubbleFromMe.QuickReplyBubble) {
                            message.toSentBubble(action.messageText)
                        } else {
                            message
                        }

                    })
                )

            } ?: state

            is ChatMessageAction.ShowMessage -> (state.uiState as? AdviserViewState.UiState.Loaded)?.run {
                // Drops every TextBubble from me, not only one, before the incoming message is put
                // at the front.
                val messagesWithoutWritingItem = messages.filterNot { it is AdviserMessage.BubbleFromMe.QuickReplyBubble }
                state.copy(
                    uiState = copy(messages = messagesWithoutWritingItem.toMutableList().apply {
                        add(0, action.message)
                    })
                )

            } ?: state

            is ChatMessageAction.QuickReplyBubble -> (state.uiState as? AdviserViewState.UiState.Loaded)?.run {
                state.copy(
                    uiState = copy(messages = messages.map { message ->
                        if (message.sendTime != action.quickReplyBubble.sendTime) message else when (message) {
                            is AdviserMessage.BubbleFromMe.QuickReplyBubble -> message.copy(sendingStatus = AdviserMessage.BubbleFromMe.SendingStatus.Error)
                            is AdviserMessage.BubbleFromMe.NormalBubble -> message.copy(sendingStatus = AdviserMessage.BubbleFromMe.SendingStatus.Error)
                            else -> message
                        }
                    })
                )
            } ?: state

            is ChatMessageAction.SetMessageTime ->
                (state.uiState as? AdviserViewState.UiState.Loaded)?.run {
                    // Prepends a WritingMessage built from the timestamp; repeated actions stack
                    // several such items, since none are removed here.
                    state.copy(
                        uiState = this.copy(messages = listOf(
                            AdviserMessage.TalkMessage.Writing.create(
                                action.timestamp
                            )
                        ) + messages)
                    )
                } ?: state
        }
    }

}
