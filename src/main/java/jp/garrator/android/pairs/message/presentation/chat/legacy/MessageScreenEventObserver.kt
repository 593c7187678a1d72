/*
 * Feeds the message view model's screen events into MessageScreenEventCollector, keeping only
 * items that are MessageScreenEvent instances.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import unnamed.MessageScreenEvent

class MessageScreenEventObserver(private val activity: LegacyChatActivity) {

    /**
     * Suspends for as long as the flow keeps emitting, and ends only when it completes or the
     * calling coroutine is cancelled.
     */
    suspend fun collectMessageScreenEvents() {
        activity.chatMessageViewModel.screenEvents()
            .filterIsInstance<MessageScreenEvent>()
            .map { it }
            .collect(MessageScreenEventCollector(activity))
    }
}
