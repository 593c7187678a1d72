/*
 * Receives each Long from the source flow and passes it downstream wrapped in a
 * MessageContent.ReadMarkTime, one for one.
 */
package jp.garrator.android.pairs.message.presentation.chat

import kotlinx.coroutines.flow.FlowCollector
import unnamed.MessageContent

class LastReadTimeCollector(private val mDownstream: FlowCollector<MessageContent.ReadMarkTime>) :
    FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        mDownstream.emit(MessageContent.ReadMarkTime(value))
    }
}
