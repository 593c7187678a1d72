/*
 * Retypes a FlowSource2<Any?> as FlowSource2<ChatEvent> by wrapping each collector in a
 * MapChatEventCollector. It does no filtering of its own.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import jp.garrator.android.pairs.message.presentation.chat.ChatEvent
import unnamed.FlowCollector2
import unnamed.FlowSource2

/** Exposes the values of [source] as [ChatEvent]s. */
internal class MapChatEventFlow(private val source: FlowSource2<Any?>) : FlowSource2<ChatEvent> {
    override suspend fun collect(collector: FlowCollector2<ChatEvent>) {
        source.collect(MapChatEventCollector(collector))
    }
}
