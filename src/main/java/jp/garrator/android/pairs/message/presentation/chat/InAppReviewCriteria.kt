/*
 * Decides whether a chat meets the in-app review criteria. Only user-sent BotherContent messages
 * count: there must be three to five of them, the first from me, at least one later one from the
 * partner, and the last from me within 15 seconds.
 */
package jp.garrator.android.pairs.message.presentation.chat

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.Message

internal suspend fun List<Message>.isValidInAppReviewCriteria(
    chatMessageViewModel: ChatMessageViewModel,
    me: Me,
    partner: Partner
): Boolean = asSequence()
    .filter {
        it.body is Message.Body.BotherContent && it.sender is Message.Sender.User
    }
    .take(8)
    .sortedWith(ReviewCriteriaComparator())
    .toList().run {
        val firstDatingMessage = firstOrNull()
        val lastMessage = lastOrNull()
        if (size >= 3 && size < 6 &&
            chatMessageViewModel.checkOwnMessage(firstDatingMessage, me)
        ) {
            // For example, me, partner, me passes if the check marks the last message as within 15
            // seconds. Me, me, me fails because no partner message follows the first.
            val isValidCriteria = this.drop(1)
                .takeIf(List<Message>::isNotEmpty)
                ?.any {
                    chatMessageViewModel.checkPartnerMessage(it, partner)
                }?.takeIf { it }
                ?.let {
                    chatMessageViewModel.checkOwnMessage(lastMessage, me) &&
                        chatMessageViewModel.checkWithinSeconds(lastMessage?.sentAtDateTime, 15)
                } ?: false
            isValidCriteria
        } else {
            false
        }
    }
