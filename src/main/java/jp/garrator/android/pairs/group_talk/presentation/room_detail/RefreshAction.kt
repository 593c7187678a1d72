/*
 * Refreshes the room shown on the detail screen and puts the fetched copy into the room-detail
 * state. It reads the current state through the selector and uses that room's id with the
 * transition source given at construction. It then dispatches UpdateRoom so the reducer swaps in
 * the new room.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkDetailTransitionSource
import jp.garrator.android.pairs.group_talk.presentation.room_detail.RoomDetailReducer.RoomDetailAction

import unnamed.ActionContext
import unnamed.AppState
import unnamed.NotifyListener
import unnamed.StateSnapshot
import unnamed.Selector

internal class RefreshAction(
    private val creator: GroupTalkRoomDetailActionCreator,
    private val source: GroupTalkDetailTransitionSource,
) : RoomDetailSelectorBase() {
    override suspend fun syncState(
        selector: Selector<out StateSnapshot>,
        actionContext: ActionContext<RoomDetailState, AppState>,
        listener: NotifyListener<GroupTalkRoomDetailViewModel.Action2>,
    ) {
        // An Empty state holds no room, so there is no id to refresh and no request is made. Every
        // StateBase carries a room, which supplies the id.
        when (val state = selector.current().state) {
            is RoomDetailState.Empty -> return
            is RoomDetailState.StateBase -> {
                val result = creator.groupTalkRepository.getRoom(
                    id = state.room.id,
                    source = source,
                )
                // On failure nothing is dispatched and the old room stays in state. getOrThrow
                // cannot throw here because isSuccess was checked first.
                if (result.isSuccess) {
                    val newRoom = result.getOrThrow()
                    actionContext.dispatch(RoomDetailAction.UpdateRoom(newRoom))
                }
            }
        }
    }
}
