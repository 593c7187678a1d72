/*
 * Function object that selects the Scheduled room type on the fragment. Invoking it has the same
 * effect as calling selectScheduled.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

internal class ScheduledFilterAction(private val fragment: GroupTalkRoomListFragment) : () -> Unit {

    fun selectScheduled() {
        fragment.viewModel.navigateToTalkList(GroupTalkRoom.Type.Scheduled)
    }

    override fun invoke() {
        selectScheduled()
    }
}
