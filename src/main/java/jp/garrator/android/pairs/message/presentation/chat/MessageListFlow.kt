/*
 * Exposes only the message list of each ChatRoom emitted by the source, mapping through
 * MessageListCollector on every collection.
 */
package jp.garrator.android.pairs.message.presentation.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChatRoom
import unnamed.Message

class MessageListFlow(private val mSrc: Flow<ChatRoom>) : Flow<List<Message>> {

    override suspend fun collect(collector: FlowCollector<List<Message>>) {
        mSrc.collect(MessageListCollector(collector))
    }
}
