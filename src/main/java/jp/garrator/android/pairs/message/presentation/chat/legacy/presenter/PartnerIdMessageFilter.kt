/*
 * Passes on to the wrapped collector only those user IDs from the source that equal the given ID;
 * every other value is dropped.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import unnamed.FlowCollector2
import unnamed.FlowSource2

private class PartnerIdMessageFilter(
    private val source: FlowSource2<CoreUserType.ID>,
    private val id: CoreUserType.ID,
) : FlowSource2<CoreUserType.ID> {
    /**
     * Filtering runs inside the source's own collect, so this call ends when the source ends.
     */
    override suspend fun collect(collector: FlowCollector2<CoreUserType.ID>) = source.collect { value ->
        if (value == id) {
            collector.emit(value)
        }
    }
}
