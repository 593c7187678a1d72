/*
 * Turns an action bar tap into view model work plus one event on the shared events flow.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar.GroupTalkActionBarItem

private suspend fun GroupTalkRoomListViewModel.handleActionBarItem(item: GroupTalkActionBarItem) {
    when (item) {
        GroupTalkActionBarItem.HostMotivation -> {
            // The clear call finishes before ShowNothing is emitted.
            clearHostMotivation()
            events.emit(GroupTalkRoomListViewModel.RoomListEvent.ShowNothing)
        }
        GroupTalkActionBarItem.Search -> {
            events.emit(GroupTalkRoomListViewModel.RoomListEvent.Idle)
        }
    }
}
