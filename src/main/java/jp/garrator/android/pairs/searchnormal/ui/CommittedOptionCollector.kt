/*
 * Lets a Boolean collector accept Me values by passing on whether each one has the committed
 * option enabled.
 */
package jp.garrator.android.pairs.searchnormal.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.FlowCollector2

internal class CommittedOptionCollector<T>(private val collector: FlowCollector2<Boolean>) : FlowCollector2<T> {
    override suspend fun emit(value: T) = collector.emit((value as Me).isCommittedOptionEnabled)
}
