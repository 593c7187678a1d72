/*
 * For each chat room it receives, sends a HintTextChanged event carrying that room's hint to the
 * view model.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import unnamed.ChatRoom
import unnamed.FlowCollector2
import unnamed.HintTextChanged

/**
 * Private, so only code in this file can create it.
 */
private class ChatRoomStateCollector(private val viewModel: ChatActivityViewModel) :
    FlowCollector2<ChatRoom> {

    suspend fun collectState(chatRoom: ChatRoom) {
        viewModel.emitEvent(HintTextChanged(chatRoom.hint))
    }

    override suspend fun emit(value: ChatRoom) {
        collectState(value)
    }
}
