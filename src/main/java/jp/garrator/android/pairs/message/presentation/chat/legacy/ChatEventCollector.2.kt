/*
 * Adapts handleChatEvent to a FlowCollector2 so a flow of ChatEvents can drive the activity.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import androidx.lifecycle.whenResumed
import jp.garrator.android.pairs.message.presentation.chat.ChatEvent
import unnamed.FlowCollector2

/**
 * Handles each [ChatEvent] once the activity is resumed.
 */
internal class ChatEventCollector(private val activity: LegacyChatActivity) : FlowCollector2<ChatEvent> {
    override suspend fun emit(value: ChatEvent) {
        // whenResumed suspends emit until the activity is resumed, so the upstream flow waits
        // instead of acting while paused.
        activity.whenResumed {
            handleChatEvent(value, activity)
        }
    }
}
