/*
 * Emits each incoming ChatRoom's messages list downstream without filtering, one list per room
 * update.
 */
package jp.garrator.android.pairs.message.presentation.chat

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChatRoom
import unnamed.Message

class MessageListCollector(private val mDownstream: FlowCollector<List<Message>>) :
    FlowCollector<ChatRoom> {

    override suspend fun emit(value: ChatRoom) {
        mDownstream.emit(value.messages)
    }
}
