/*
 * Handles opening a room from the detail screen. It sets loading, reloads the current user and
 * checks requirements. It then asks ticketActionCreatorHelper whether the ticket balance allows a
 * Start, and only a sufficient balance reaches openRoom. Every non-success path dispatches
 * FailureAction. Ticket notifications are also forwarded to the listener so the view model can
 * show them.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.HpcntInfo
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import jp.garrator.android.pairs.group_talk.presentation.tickets.GroupTalkTicketActionCreatorHelper
import unnamed.ActionContext
import unnamed.AppState
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.StateSnapshot

internal class OpenAction(
    private val creator: GroupTalkRoomDetailActionCreator,
    private val room: GroupTalkRoom
) : RoomDetailSelectorBase() {
    override suspend fun syncState(
        selector: Selector<out StateSnapshot>,
        appState: ActionContext<RoomDetailState, AppState>,
        listener: NotifyListener<GroupTalkRoomDetailViewModel.Action2>
    ) {
        appState.dispatch(RoomDetailReducer.RoomDetailAction.LoadingAction)

        // Unlike JoinAction, loading is dispatched before this reload, so a failed reload must
        // dispatch failure before returning.
        val me = creator.meRepository.reloadMe().getOrNull() ?: run {
            appState.dispatch(RoomDetailReducer.RoomDetailAction.FailureAction)
            return
        }

        if (!creator.checkAccountStatus(me, listener)) {
            appState.dispatch(RoomDetailReducer.RoomDetailAction.FailureAction)
            return
        }

        // The result is a sealed set of outcomes, and each branch below decides both the screen
        // state and the events sent.
        when (val result = creator.ticketHelper.checkTalkTicketBalance(DirectPurchaseLogInfo.GroupTalkTicket(), me, GroupTalkTicketActionCreatorHelper.ActionType.Start)) {
            is GroupTalkTicketActionCreatorHelper.ActionResult.SufficientBalance<*, *> -> {
                val openResult = creator.groupTalkRepository.openRoom(room)

                if (openResult.isSuccess) {
                    // openResult has just been checked as a success, so getOrNull returns the
                    // HpcntInfo value that is wrapped with the room.
                    val hpcntInfo = openResult.getOrNull() as HpcntInfo
                    val pendingRoom = GroupTalkCreatedRoom.Pending.Waiting(hpcntInfo, room)
                    // The id comes from the room passed to the Pending.Waiting wrapper, and true
                    // marks this join as an open, unlike JoinAction's false.
                    listener.send(GroupTalkRoomDetailViewModel.Action2.JoinRoom(pendingRoom.room.id, true))
                    listener.send(GroupTalkRoomDetailViewModel.Action2.Reload)
                }

                if (openResult.isFailure) {
                    appState.dispatch(RoomDetailReducer.RoomDetailAction.FailureAction)
                }
            }
            is GroupTalkTicketActionCreatorHelper.ActionResult.SuccessExtend<*, *> -> {
                // A Start check is not expected to produce an extend outcome, so reaching this
                // branch raises IllegalStateException.
                throw IllegalStateException("GroupTalk shouldn't be extended here")
            }
            is GroupTalkTicketActionCreatorHelper.ActionResult.Notification<*, *> -> {
                appState.dispatch(RoomDetailReducer.RoomDetailAction.FailureAction)
                // Failure is dispatched first, then the helper's notification is passed on
                // unchanged for the view model to display.
                listener.send(GroupTalkRoomDetailViewModel.Action2.TicketNotification(result.notification))
            }
            is GroupTalkTicketActionCreatorHelper.ActionResult.Failure<*, *> -> {
                appState.dispatch(RoomDetailReducer.RoomDetailAction.FailureAction)
            }
        }
    }
}
