/*
 * Loading free starts only delegates to the view model's refreshFreeStarts.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

private suspend fun GroupTalkRoomListViewModel.loadFreeStarts() {
    refreshFreeStarts()
}
