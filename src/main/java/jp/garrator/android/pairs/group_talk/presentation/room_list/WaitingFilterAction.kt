/*
 * Function object that selects the Waiting room type on the fragment. Invoking it and calling
 * selectWaiting do the same thing.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

internal class WaitingFilterAction(private val fragment: GroupTalkRoomListFragment) : () -> Unit {
    fun selectWaiting() {
        fragment.viewModel.navigateToTalkList(GroupTalkRoom.Type.Waiting)
    }

    override fun invoke() {
        selectWaiting()
    }
}
