/*
 * Wraps a flow of Long read-mark times so that each value is re-emitted as a ReadMarkTime through
 * LastReadTimeCollector.
 */
package jp.garrator.android.pairs.message.presentation.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MessageContent

class LastReadTimeFlow(private val mSrc: Flow<Long>) : Flow<MessageContent.ReadMarkTime> {

    override suspend fun collect(collector: FlowCollector<MessageContent.ReadMarkTime>) {
        mSrc.collect(LastReadTimeCollector(collector))
    }
}
