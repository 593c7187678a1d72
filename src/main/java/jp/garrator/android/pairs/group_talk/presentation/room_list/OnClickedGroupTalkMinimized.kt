/*
 * Maps a tapped minimized group talk state to the screen event to emit, choosing between a waiting
 * view and an ongoing view.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import jp.garrator.android.pairs.group_talk.minimized.value.GroupTalkMinimizedState

private suspend fun GroupTalkRoomListViewModel.onClickedGroupTalkMinimized(state: GroupTalkMinimizedState.Display) {
    when (state) {
        is GroupTalkMinimizedState.Display.Joined -> {
            // Joined and Accepted both carry a group, which is passed along with the state.
            events.emit(GroupTalkRoomListViewModel.RoomListEvent.ShowGroupTalkWaiting(state, state.group))
        }
        is GroupTalkMinimizedState.Display.Pending -> {
            // Pending is split again: Accepted goes to waiting with its group, while NotAccepted
            // goes to the ongoing view, the same as Ongoing.
            when (state) {
                is GroupTalkMinimizedState.Display.Pending.Accepted -> {
                    events.emit(GroupTalkRoomListViewModel.RoomListEvent.ShowGroupTalkWaiting(state, state.group))
                }
                is GroupTalkMinimizedState.Display.Pending.NotAccepted -> {
                    events.emit(GroupTalkRoomListViewModel.RoomListEvent.ShowGroupTalkOngoing(state))
                }
            }
        }
        is GroupTalkMinimizedState.Display.Ongoing -> {
            events.emit(GroupTalkRoomListViewModel.RoomListEvent.ShowGroupTalkOngoing(state))
        }
    }
}
