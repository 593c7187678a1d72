/*
 * Resolves what a click on the room detail screen should do for the freshly reloaded current user.
 * Only a RoomEvent.Action result is forwarded to the listener.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import unnamed.ActionContext
import unnamed.AppState
import unnamed.NotifyListener
import unnamed.RoomEvent
import unnamed.Selector
import unnamed.StateSnapshot

internal class ClickActionSyncer
constructor(
    private val creator: GroupTalkRoomDetailActionCreator
) : RoomDetailSelectorBase() {

    override suspend fun syncState(
        selector: Selector<out StateSnapshot>,
        actionContext: ActionContext<RoomDetailState, AppState>,
        listener: NotifyListener<GroupTalkRoomDetailViewModel.Action2>
    ) {
        val state = selector.current().state
        // A failed reload ends the call silently.
        val me = creator.meRepository.reloadMe().getOrElse { return }
        // Empty state yields null here. Any non-Action result, like null, sends no event.
        val action = (state as? RoomDetailState.StateBase)?.resolveAction(me)
        if (action is RoomEvent.Action) {
            listener.onNotify(GroupTalkRoomDetailViewModel.Action2.InvokeClickAction(action))
        }
    }
}
