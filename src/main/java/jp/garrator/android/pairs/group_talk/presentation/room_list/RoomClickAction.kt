/*
 * Click handler bound to one ongoing room: calling it passes that room's ID to onClick, reading it
 * at click time.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import unnamed.GroupTalkRoomSummary

internal class RoomClickAction(
    private val onClick: (GroupTalkRoom.ID) -> Unit,
    private val item: GroupTalkRoomSummary.Ongoing,
) : () -> Unit {
    override fun invoke() {
        onClick(item.roomId)
    }
}
