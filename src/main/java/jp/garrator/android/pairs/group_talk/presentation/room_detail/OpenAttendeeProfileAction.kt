/*
 * Chooses what happens when an attendee in the room detail is tapped. After reloading the current
 * user, it sends the listener one event: the user's own profile, a partner profile, or a toast
 * saying the profile is unavailable.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import unnamed.ActionContext
import unnamed.AppState
import unnamed.UserNotice
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.StateSnapshot

internal class OpenAttendeeProfileAction(
    private val creator: GroupTalkRoomDetailActionCreator,
    private val attendee: RoomDetailState2.AttendeeInfo
) : RoomDetailSelectorBase() {
    override suspend fun syncState(
        selector: Selector<out StateSnapshot>,
        appState: ActionContext<RoomDetailState, AppState>,
        listener: NotifyListener<GroupTalkRoomDetailViewModel.Action2>
    ) {
        // If the reload fails, nothing is sent, so the tap has no visible effect.
        val me = creator.meRepository.reloadMe().getOrNull() ?: return

        listener.send(
            when {
                // This is checked first, so the current user always gets their own profile
                // whatever attendeeCapacity holds.
                attendee.id.value == me.id -> {
                    GroupTalkRoomDetailViewModel.Action2.StartMeProfile(CoreUserType.ID(me.id))
                }
                attendee.canAccessProfile -> {
                    GroupTalkRoomDetailViewModel.Action2.StartPartnerProfile(CoreUserType.ID(attendee.id.value))
                }
                else -> {
                    // This covers any other attendee whose attendeeCapacity is false.
                    GroupTalkRoomDetailViewModel.Action2.ShowToast(UserNotice.NetworkMessage)
                }
            }
        )
    }
}
