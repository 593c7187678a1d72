/*
 * Deletes the room with the given id through the room use case. It moves the room-detail state to
 * loading first, then either stores the room the deletion returned and notifies Reload, or
 * dispatches the failure action.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.group_talk.presentation.room_detail.RoomDetailReducer.RoomDetailAction

import unnamed.ActionContext
import unnamed.AppState
import unnamed.NotifyListener
import unnamed.StateSnapshot
import unnamed.Selector

internal class UnregisterAction(
    private val creator: GroupTalkRoomDetailActionCreator,
    private val id: GroupTalkRoom.ID,
) : RoomDetailSelectorBase() {
    override suspend fun syncState(
        selector: Selector<out StateSnapshot>,
        actionContext: ActionContext<RoomDetailState, AppState>,
        listener: NotifyListener<GroupTalkRoomDetailViewModel.Action2>,
    ) {
        // Loading is dispatched before the suspending call, so any StateBase is turned into its
        // toPerforming form while deleteRoom runs.
        actionContext.dispatch(RoomDetailAction.LoadingAction)

        val result = creator.groupTalkUseCase.unregisterRoom(id)
        // The two checks are mutually exclusive, so exactly one branch runs. On success the
        // returned room goes into state before the listener is told to Reload.
        if (result.isSuccess) {
            val scheduledRoom = result.getOrThrow()
            actionContext.dispatch(RoomDetailAction.ToIdealWithRoom(scheduledRoom))
            listener.onNotify(GroupTalkRoomDetailViewModel.Action2.Reload)
        }
        if (result.isFailure) {
            actionContext.dispatch(RoomDetailAction.FailureAction)
        }
    }
}
