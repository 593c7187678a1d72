/*
 * Lists every user action the group-talk room list can emit as one sealed hierarchy, so that a
 * `when` over it can cover each case. Actions that carry data hold the clicked item, room type,
 * room ID or selected date, and those with nothing to carry are singleton objects.
 */
package unnamed

import java.time.LocalDate
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar.GroupTalkActionBarItem
import jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar.GroupTalkStockItem

sealed class GroupTalkRoomListAction {
    data class ClickActionBarItem(val item: GroupTalkActionBarItem) : GroupTalkRoomListAction()

    data class ClickMore(val type: GroupTalkRoom.Type) : GroupTalkRoomListAction()

    data class ClickTalkItem(val id: GroupTalkRoom.ID) : GroupTalkRoomListAction()

    data class SelectDate(val date: LocalDate) : GroupTalkRoomListAction()

    data class ClickStockItem(val item: GroupTalkStockItem) : GroupTalkRoomListAction()

    data object ClickReload : GroupTalkRoomListAction()

    data object ClickReloadScheduled : GroupTalkRoomListAction()

    data object ClickCreateTalk : GroupTalkRoomListAction()

    data object ClickAppointments : GroupTalkRoomListAction()

    data object ClickHelp : GroupTalkRoomListAction()
}
