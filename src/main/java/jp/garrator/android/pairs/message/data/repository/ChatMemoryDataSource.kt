/*
 * Keeps chat rooms in an in-memory map inside a state flow, creating and storing a room on first
 * read so callers can watch it.
 */
package jp.garrator.android.pairs.message.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import unnamed.ChatRoom
import unnamed.ChatRoom.ChatRoomId

class ChatMemoryDataSource {
    private val rooms = MutableStateFlow(mapOf<ChatRoomId, ChatRoom>())

    private fun createRoom(id: ChatRoomId) = ChatRoom.create(id.value).also {
        saveRoom(it)
    }

    fun getRoom(id: ChatRoomId): ChatRoom = rooms.value[id] ?: createRoom(id)

    /**
     * Emits nothing until the room is saved, and re-emits it whenever any room changes.
     */
    fun streamChatRoom(id: ChatRoomId): Flow<ChatRoom> = rooms.mapNotNull { it[id] }

    /**
     * The update is atomic, and saving an existing id replaces that room.
     */
    fun saveRoom(room: ChatRoom) = rooms.update {
        it + (room.id to room)
    }
}
