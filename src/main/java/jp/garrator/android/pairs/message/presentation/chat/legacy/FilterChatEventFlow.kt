/*
 * Collecting this collects source through a FilterChatEventCollector, so the caller's collector
 * receives only ChatEvent values.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import unnamed.FlowCollector2
import unnamed.FlowSource2

/** Passes on only the values of [source] that are chat events. */
internal class FilterChatEventFlow(private val source: FlowSource2<Any?>) : FlowSource2<Any?> {
    override suspend fun collect(collector: FlowCollector2<Any?>) {
        source.collect(FilterChatEventCollector(collector))
    }
}
