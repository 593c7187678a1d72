/*
 * Click handler bound to one capacitated room: each call reads the room's ID and passes it to
 * onClick.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import unnamed.GroupTalkRoomSummary

internal class StandardRoomClickAction(
    private val onClick: (GroupTalkRoom.ID) -> Unit,
    private val item: GroupTalkRoomSummary.Capacitated,
) : () -> Unit {
    override fun invoke() {
        onClick(item.roomId)
    }
}
