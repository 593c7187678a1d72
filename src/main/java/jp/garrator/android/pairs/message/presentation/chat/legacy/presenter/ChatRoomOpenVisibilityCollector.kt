/*
 * Forwards each chat room's openVisibility flag downstream, one flag per room, in arrival order.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import unnamed.ChatRoom
import unnamed.FlowCollector2

class ChatRoomOpenVisibilityCollector(private val downstream: FlowCollector2<Boolean>) :
    FlowCollector2<ChatRoom> {

    override suspend fun emit(value: ChatRoom) {
        downstream.emit(value.openVisibility)
    }
}
