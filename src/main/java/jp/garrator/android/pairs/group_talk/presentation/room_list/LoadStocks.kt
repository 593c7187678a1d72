/*
 * Loading stocks only delegates to the view model's refreshStocks.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

private suspend fun GroupTalkRoomListViewModel.loadStocks() {
    refreshStocks()
}
