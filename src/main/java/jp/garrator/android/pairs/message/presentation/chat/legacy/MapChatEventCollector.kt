/*
 * Downstream end of MapChatEventFlow, turning untyped values into ChatEvents.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import jp.garrator.android.pairs.message.presentation.chat.ChatEvent
import unnamed.FlowCollector2

/** Casts each value to [ChatEvent] and forwards it to [collector]. */
internal class MapChatEventCollector(private val collector: FlowCollector2<ChatEvent>) :
    FlowCollector2<Any?> {
    override suspend fun emit(value: Any?) {
        // A null or non-ChatEvent value makes the cast throw, which ends collection with that
        // exception.
        collector.emit(value as ChatEvent)
    }
}
