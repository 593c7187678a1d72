/*
 * Represents, as a Parcelable sealed hierarchy, where a group-talk flow should go next, so the
 * chosen transition can travel through a Bundle or Intent and be restored.
 */
package jp.garrator.android.pairs.group_talk.value

import android.os.Parcelable

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreateRoomNavigationToast

import kotlinx.parcelize.Parcelize

sealed class GroupTalkTransition : Parcelable {
    /**
     * Unlike the singleton objects, CreateRoom and Detail carry data: an optional navigation
     * toast, or a room id with an optional sharing code.
     */
    @Parcelize
    data class CreateRoom(
        val navigationToast: GroupTalkCreateRoomNavigationToast?
    ) : GroupTalkTransition()
    @Parcelize object ComingSoon : GroupTalkTransition()
    @Parcelize object AppointmentList : GroupTalkTransition()
    @Parcelize object Nothing : GroupTalkTransition()
    @Parcelize object RoomOngoing : GroupTalkTransition()
    @Parcelize object RoomScheduled : GroupTalkTransition()

    @Parcelize
    data class Detail(
        val id: GroupTalkRoom.ID,
        val sharingCode: String?
    ) : GroupTalkTransition()
}
