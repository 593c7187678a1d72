/*
 * Exposes an upstream chat room source as a stream of its openVisibility flags, mapping each room
 * through ChatRoomOpenVisibilityCollector.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import unnamed.ChatRoom
import unnamed.FlowCollector2
import unnamed.FlowSource2

class ChatRoomOpenVisibilityFlow(
    private val upstream: FlowSource2<ChatRoom>
) : FlowSource2<Boolean> {

    override suspend fun collect(collector: FlowCollector2<Boolean>) {
        upstream.collect(ChatRoomOpenVisibilityCollector(collector))
    }
}
