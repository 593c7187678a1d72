/*
 * Exposes the view model's refresh as a () -> Unit, so it can serve as a callback.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

internal class RefreshAction(private val fragment: GroupTalkRoomListFragment) : () -> Unit {

    fun refresh() {
        fragment.viewModel.onRefresh(true)
    }

    override fun invoke() {
        refresh()
    }
}
