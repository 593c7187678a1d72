/*
 * Keeps, for the session, the rooms that the user has entered, by room id: the waiting room with
 * its call info and the ongoing room with its call info. GroupTalkRepository writes each room that
 * a join, open, start, recover or extension returns; the call engines read them back when their
 * screen opens. A room that was never stored makes the read throw NoSuchElementException.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom

class GroupTalkMemoryDataSource {
    private val waitingRooms = ConcurrentHashMap<GroupTalkRoom.ID, GroupTalkCreatedRoom.Pending.Waiting>()
    private val ongoingRooms = ConcurrentHashMap<GroupTalkRoom.ID, GroupTalkCreatedRoom.Ongoing>()

    fun saveWaitingRoom(room: GroupTalkCreatedRoom.Pending.Waiting) {
        waitingRooms[room.room.id] = room
    }

    fun saveOngoingRoom(room: GroupTalkCreatedRoom.Ongoing) {
        ongoingRooms[room.room.id] = room
    }

    fun getRoom(id: GroupTalkRoom.ID): GroupTalkCreatedRoom.Pending.Waiting =
        waitingRooms[id] ?: throw NoSuchElementException("no waiting room $id")

    fun getRoomState(id: GroupTalkRoom.ID): GroupTalkCreatedRoom.Ongoing =
        ongoingRooms[id] ?: throw NoSuchElementException("no ongoing room $id")
}
