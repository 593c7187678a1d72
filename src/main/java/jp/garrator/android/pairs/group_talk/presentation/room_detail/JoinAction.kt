/*
 * Handles a join request from the room detail screen. It reloads the current user, sets loading,
 * runs the creator's requirement check, and then either routes an existing member back to the room
 * or asks the repository to join. State changes go through appState dispatches, and navigation
 * events go to the listener.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import unnamed.ActionContext
import unnamed.AppState
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.StateSnapshot

internal class JoinAction(
    private val creator: GroupTalkRoomDetailActionCreator,
    private val checkMembership: Boolean,
    private val room: GroupTalkRoom
) : RoomDetailSelectorBase() {
    override suspend fun syncState(
        selector: Selector<out StateSnapshot>,
        appState: ActionContext<RoomDetailState, AppState>,
        listener: NotifyListener<GroupTalkRoomDetailViewModel.Action2>
    ) {
        // If the reload fails, the command ends before anything is dispatched, so the screen never
        // enters loading.
        val me = creator.meRepository.reloadMe().getOrNull() ?: return

        appState.dispatch(RoomDetailReducer.RoomDetailAction.LoadingAction)

        // The listener is passed in, so checkRequirements can emit its own events; this command
        // only swaps loading for failure.
        if (!creator.checkAccountStatus(me, listener)) {
            appState.dispatch(RoomDetailReducer.RoomDetailAction.FailureAction)
            return
        }

        if (checkMembership) {
            // This is dispatched before any routing, so every membership outcome clears the
            // loading state set earlier.
            appState.dispatch(RoomDetailReducer.RoomDetailAction.FailureAction)

            val roomMemberIds = room.members.map { it.id.value }
            if (roomMemberIds.contains(me.id)) {
                // For example, a member of an Ongoing room gets ReturnToOngoingRoom, and any other
                // type sends nothing.
                when (room.type) {
                    GroupTalkRoom.Type.Ongoing -> {
                        listener.send(GroupTalkRoomDetailViewModel.Action2.ReturnToOngoingRoom(room.id))
                    }
                    GroupTalkRoom.Type.Waiting -> {
                        listener.send(
                            GroupTalkRoomDetailViewModel.Action2.ReturnToWaitingRoom(
                                room.id,
                                kotlin.run {
                                    // members cannot be empty here because contains(me.id) just
                                    // matched; the flag is true only when the current user is
                                    // listed first.
                                    val firstRoomMemberId = room.members.first().id.value
                                    firstRoomMemberId == me.id
                                }
                            )
                        )
                    }
                    else -> {
                        // no-op
                    }
                }
            } else {
                listener.send(GroupTalkRoomDetailViewModel.Action2.Loading)
            }

        } else {
            // Only this branch contacts the server; on success the view model opens the room with
            // false and then reloads.
            val result = creator.groupTalkRepository.joinRoom(room)

            if (result.isSuccess) {
                listener.send(GroupTalkRoomDetailViewModel.Action2.JoinRoom(room.id, false))
                listener.send(GroupTalkRoomDetailViewModel.Action2.Reload)
            }

            if (result.isFailure) {
                appState.dispatch(RoomDetailReducer.RoomDetailAction.FailureAction)
            }
        }
    }
}
