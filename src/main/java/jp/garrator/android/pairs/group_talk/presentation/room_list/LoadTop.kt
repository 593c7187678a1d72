/*
 * Loading top only delegates to the view model's refreshTop.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

private suspend fun GroupTalkRoomListViewModel.loadTop() {
    refreshTop()
}
