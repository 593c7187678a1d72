/*
 * Type-filtering collector used by FilterChatEventFlow, wrapping a downstream collector.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import jp.garrator.android.pairs.message.presentation.chat.ChatEvent
import unnamed.FlowCollector2

/**
 * Forwards values that are a [ChatEvent] to [collector] and drops the rest.
 */
internal class FilterChatEventCollector(private val collector: FlowCollector2<Any?>) :
    FlowCollector2<Any?> {
    override suspend fun emit(value: Any?) {
        // Null and non-ChatEvent values return without emitting, so downstream never sees them and
        // no error is raised.
        if (value is ChatEvent) collector.emit(value)
    }
}
