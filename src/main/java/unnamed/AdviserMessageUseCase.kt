/*
 * Loads adviser chat messages on the io scheduler and turns them into a ShowAdviserMessages
 * action. With no current messages it fetches the latest ones, otherwise those older than the last
 * current message. It then merges them, may prepend a quick-reply bubble, and wraps the list with
 * the adviser. sendQuickReply forwards a reply on the same scheduler.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.Adviser
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.AdviserMessage

class AdviserMessageUseCase(
    private val adviserRepository: AdviserRepository,
) {
    fun observeMessages(
        adviser: Adviser,
        currentMessages: List<AdviserMessage> = emptyList(),
    ): Single<AppAction.PartnerAction.ChatAction.ChatMessageAction.ShowAdviserMessages> {
        val observable = if (currentMessages.isEmpty()) {
            adviserRepository.getMessages()
        } else {
            adviserRepository.getOlderMessages(currentMessages.last())
        }
        return observable
            .map { mergeMessages(currentMessages, it) }
            .map(::prependBubbleFromMe)
            .map { createResult(adviser, it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Drops Writing entries from the old list, appends the new ones and keeps the first
     * message per sendTime, so an old message wins over a new one with the same time.
     */
    private fun mergeMessages(
        oldList: List<AdviserMessage>,
        newList: List<AdviserMessage>,
    ): List<AdviserMessage> {
        return if (oldList.isNotEmpty()) {
            (oldList.filter { it !is AdviserMessage.TalkMessage.Writing } + newList).distinctBy { it.sendTime }
        } else {
            newList
        }
    }

    /**
     * An empty list is returned as it is; a TalkMessage first with quick replies gets a
     * QuickReplyBubble built from its talkId put in front.
     */
    private fun prependBubbleFromMe(messages: List<AdviserMessage>): List<AdviserMessage> {
        val message = messages.firstOrNull()
        if (message is AdviserMessage.TalkMessage) {
            val quickReplies = message.quickReplies
            if (quickReplies != null) {
                return listOf(
                    AdviserMessage.BubbleFromMe.QuickReplyBubble.Companion.create(
                        message.talkId,
                        quickReplies,
                    )
                ) + messages
            }
        }
        return messages
    }

    private fun createResult(
        adviser: Adviser,
        it: List<AdviserMessage>,
    ): AppAction.PartnerAction.ChatAction.ChatMessageAction.ShowAdviserMessages {
        return AppAction.PartnerAction.ChatAction.ChatMessageAction.ShowAdviserMessages(adviser, it)
    }

    fun sendQuickReply(
        quickReplyBubble: AdviserMessage.BubbleFromMe,
        messageText: String,
    ): Single<PostActionState> {
        return adviserRepository.sendQuickReply(quickReplyBubble, messageText)
            .subscribeOn(Schedulers.io())
    }
}
