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

sealed class RoomListAction {
    data class ClickActionBarItem(val item: GroupTalkActionBarItem) : RoomListAction()

    data class ClickMore(val type: GroupTalkRoom.Type) : RoomListAction()

    data class ClickTalkItem(val id: GroupTalkRoom.ID) : RoomListAction()

    data class SelectDate(val date: LocalDate) : RoomListAction()

    data class ClickStockItem(val item: GroupTalkStockItem) : RoomListAction()

    data object ClickReload : RoomListAction()

    data object ClickReloadScheduled : RoomListAction()

    data object ClickCreateTalk : RoomListAction()

    data object ClickAppointments : RoomListAction()

    data object ClickHelp : RoomListAction()
}
