/*
 * Serializable response listing group talk rooms with a paging cursor, converted into the domain
 * list according to room type.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkTalkListWithCursor
import kotlinx.serialization.Serializable

@Serializable
data class GroupTalkTalkListWithCursorResponse(
    val rooms: List<GroupTalkRoomResponse>, // ルームのリスト
    val cursor: String, // カーソル
) {
    /**
     * GroupTalkTalkListWithCursorResponseをGroupTalkTalkListWithCursorに変換
     */
    fun toTalkListWithCursor(type: GroupTalkRoom.Type): GroupTalkTalkListWithCursor {
        // Each room is mapped through the converter for the given type. Any other type throws
        // IllegalArgumentException, so callers must pass Ongoing, Scheduled or Waiting.
        val convertedTalkList = when(type) {
            GroupTalkRoom.Type.Ongoing -> rooms.map { it.toOngoingRoom() }
            GroupTalkRoom.Type.Scheduled -> rooms.map { it.toScheduledRoom() }
            GroupTalkRoom.Type.Waiting -> rooms.map { it.toWaitingRoom() }
            else -> throw IllegalArgumentException()
        }

        // The cursor is passed through unchanged.
        return GroupTalkTalkListWithCursor(
            talks = convertedTalkList,
            cursor = cursor
        )
    }
}
