/*
 * Accepts a room invitation code and then tells the user about the room shown in the current
 * state. A closed room gets a server-message toast and nothing more. Otherwise the user sees an
 * invitation toast with the room name, the current user is reloaded, and a join is attempted. The
 * join runs only for a Scheduled room the user can still enter.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import unnamed.ActionContext
import unnamed.AppState
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.StateSnapshot
import unnamed.UserNotice

internal class InvitationHandler(
    private val creator: GroupTalkRoomDetailActionCreator,
    private val invitationCode: String
) : RoomDetailSelectorBase() {

    override suspend fun syncState(
        selector: Selector<out StateSnapshot>,
        actionContext: ActionContext<RoomDetailState, AppState>,
        listener: NotifyListener<GroupTalkRoomDetailViewModel.Action2>
    ) {
        val currentState = selector.current().state
        val room = when (currentState) {
            // With no room loaded, the code is never accepted and no toast is shown.
            RoomDetailState.Empty -> return
            is RoomDetailState.StateBase -> currentState.room
        }

        // The outcome is not checked; the room from the current state is used below
        creator.groupTalkUseCase.handleInvitation(invitationCode)
        // An Ongoing room whose remaining time is zero or negative counts as closed. If
        // remainingTime is null, the comparison yields false.
        val isClosed = (room as? GroupTalkRoom.Ongoing)?.remainingTime?.let { it.isZero || it.isNegative } == true
                || room is GroupTalkRoom.Closed
        if (isClosed) {
            listener.onNotify(
                GroupTalkRoomDetailViewModel.Action2.ShowToast(
                    UserNotice.ServerMessage
                )
            )
            return
        }

        listener.onNotify(
            GroupTalkRoomDetailViewModel.Action2.ShowToast(
                UserNotice.TalkInvitationReceived(room.name)
            )
        )
        // If the reload fails, the handler stops after the invitation toast.
        val me = creator.meRepository.reloadMe().getOrElse {
            return
        }

        // This is false for any room that is not Scheduled. For example, 4 members with maxMembers
        // 5 leaves room to join.
        val canJoin = (room as? GroupTalkRoom.Scheduled)?.run {
            !isOpenedBy(me)
                    && !containsMember(me)
                    && members.size < maxMembers
        } ?: false
        // This runs even when canJoin is false. The join happens only if it returns true.
        val isShowing = creator.checkAccountStatus(me, listener)
        if (isShowing && canJoin) {
            // The cast cannot fail here, because canJoin is true only for a Scheduled room.
            creator.performRegistration((room as GroupTalkRoom.Scheduled).id, me, actionContext, listener)
        }
    }
}
