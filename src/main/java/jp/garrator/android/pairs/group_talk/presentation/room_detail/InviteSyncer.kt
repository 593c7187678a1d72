/*
 * Builds shareable invitation content for the room currently held in state. It passes that
 * content, together with the room id, to the listener as a share event. The room id is read from
 * either loaded state variant. With no room loaded, it does nothing.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import unnamed.ActionContext
import unnamed.AppState
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.StateSnapshot

internal class InviteSyncer(
    private val creator: GroupTalkRoomDetailActionCreator
) : RoomDetailSelectorBase() {

    override suspend fun syncState(
        selector: Selector<out StateSnapshot>,
        actionContext: ActionContext<RoomDetailState, AppState>,
        listener: NotifyListener<GroupTalkRoomDetailViewModel.Action2>
    ) {
        val state = selector.current().state
        val roomId: GroupTalkRoom.ID? = when (state) {
            is RoomDetailState.StateBase.Ideal -> state.room.id
            is RoomDetailState.StateBase.PerformingAction -> state.room.id
            is RoomDetailState.Empty -> null
        }
        // Empty state stops here before any use-case call is made.
        roomId ?: return
        // A failure is dropped without any event, so the user sees no feedback.
        creator.groupTalkUseCase.getSharingText(roomId)
            .onSuccess {
                val action =
                    GroupTalkRoomDetailViewModel.Action2.ShareInvitation(
                        it,
                        roomId
                    )
                listener.onNotify(action)
            }
    }
}
