/*
 * Forwards each chat room's cameraVisibility flag downstream, one flag per room, in arrival order.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import unnamed.ChatRoom
import unnamed.FlowCollector2

class ChatRoomCameraVisibilityCollector(private val downstream: FlowCollector2<Boolean>) :
    FlowCollector2<ChatRoom> {

    override suspend fun emit(value: ChatRoom) {
        downstream.emit(value.cameraVisibility)
    }
}
