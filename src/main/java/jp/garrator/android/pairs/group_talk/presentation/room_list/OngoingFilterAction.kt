/*
 * Function object that selects the Ongoing room type on the fragment. Invoking it and calling
 * selectOngoing do the same thing.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

internal class OngoingFilterAction(private val fragment: GroupTalkRoomListFragment) : () -> Unit {

    fun selectOngoing() {
        fragment.viewModel.navigateToTalkList(GroupTalkRoom.Type.Ongoing)
    }

    override fun invoke() {
        selectOngoing()
    }
}
