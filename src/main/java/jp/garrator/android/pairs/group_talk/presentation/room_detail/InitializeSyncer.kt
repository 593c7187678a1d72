/*
 * Sets up the room detail screen. The user's profile is fetched first, then the room for the given
 * id and transition source. On success, an initialization action carrying the room and the
 * profile's residence state is dispatched into the state. If the room cannot be loaded, the screen
 * is asked to go back.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkDetailTransitionSource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import unnamed.ActionContext
import unnamed.AppState
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.StateSnapshot

internal class InitializeSyncer(
    private val creator: GroupTalkRoomDetailActionCreator,
    private val roomId: GroupTalkRoom.ID,
    private val source: GroupTalkDetailTransitionSource
) : RoomDetailSelectorBase() {

    override suspend fun syncState(
        selector: Selector<out StateSnapshot>,
        actionContext: ActionContext<RoomDetailState, AppState>,
        listener: NotifyListener<GroupTalkRoomDetailViewModel.Action2>
    ) {
        // getOrThrow lets a profile failure escape execute as an exception, so the room is never
        // requested.
        val profile = creator.masterRepository.fetchProfile().getOrThrow().profile
        creator.groupTalkRepository.getRoom(roomId, source)
            .onSuccess {
                val action = RoomDetailReducer.RoomDetailAction.ToIdeal(it, profile.residenceState)
                actionContext.dispatch(action)
            }
            .onFailure {
                // Nothing is dispatched in this case, so the state keeps whatever it held before.
                listener.onNotify(GroupTalkRoomDetailViewModel.Action2.Back)
            }
    }
}
