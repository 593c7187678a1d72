/*
 * Turns a flow of Me into a flow of committed-option flags. On each collect it wraps the
 * downstream collector in CommittedOptionCollector.
 */
package jp.garrator.android.pairs.searchnormal.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.FlowCollector2
import unnamed.FlowSource2

internal class CommittedOptionFlow(private val source: FlowSource2<Me>) : FlowSource2<Boolean> {
    override suspend fun collect(collector: FlowCollector2<Boolean>) = source.collect(CommittedOptionCollector(collector))
}
