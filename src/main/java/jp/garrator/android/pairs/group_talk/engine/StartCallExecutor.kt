/*
 * Starts or resumes the call once the user is in a room. The user profile is reloaded first, and
 * nothing happens if that fails. In the Joining state, an already-started room is refreshed and
 * the stored room updated; otherwise the room is started and StartTalk dispatched with the fresh
 * profile. Session and room-time effects are sent on both branches, including when the refresh
 * fails. Only a failed start terminates the talk.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkTerminationReason

import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkEvent
import unnamed.GroupTalkSnapshot
import unnamed.GroupTalkState
import unnamed.Logger
import unnamed.NotifyListener
import unnamed.SelectorMerger
import unnamed.Selector
import unnamed.TalkAction

class StartCallExecutor(
    private val creator: GroupTalkOngoingEngineActionCreator,
    private val sessionId: GroupTalkOngoingMemberSession.SessionID,
) : SelectorMerger<GroupTalkSnapshot, ActionContext<GroupTalkState, AppState>, GroupTalkEvent>() {

    override suspend fun execute(
        selector: Selector<GroupTalkSnapshot>,
        context: ActionContext<GroupTalkState, AppState>,
        notifier: NotifyListener<GroupTalkEvent>
    ) {
        val state = selector.current().state
        val meResult = creator.getMeRepository().reloadMe()
        // A failed reload returns without any terminate event, leaving the state unchanged.
        if (meResult.isFailure) return
        val me = meResult.getOrThrow()
        // States other than Joining do nothing, although the profile has already been reloaded.
        when (state) {
            is GroupTalkState.RoomState.Joining -> {
                // The flag is nullable, so both null and false fall through to starting the room.
                if (state.isStartRoomSucceeded == true) {
                    val result = creator.getGroupTalkUseCase().getRoom(state.createdRoom)
                    // Remaining seconds are computed from the previously stored room, not from the
                    // freshly fetched one.
                    result.onSuccess { room ->
                        context.dispatch(
                            TalkAction.SessionAction.UpdateRoom(
                                state.createdRoom.copy(room = room),
                                creator.getRemainingSeconds(state.createdRoom.room),
                            ),
                        )
                        creator.sendSessionEffects(sessionId, notifier, state.createdRoom.room.id)
                        creator.sendRoomTimeEffects(room, notifier)
                    }
                    // A failed refresh still sends the effects, using the stored room, so the call
                    // proceeds with possibly stale timing.
                    result.onFailure { error ->
                        Logger.error("Ongoing.getRoom: error = $error")

                        creator.sendSessionEffects(sessionId, notifier, state.createdRoom.room.id)
                        creator.sendRoomTimeEffects(state.createdRoom.room, notifier)
                    }
                } else {
                    val result = creator.getGroupTalkUseCase().startRoom(state.createdRoom.room.id, sessionId)
                    result.onSuccess { room ->
                        context.dispatch(
                            TalkAction.SessionAction.StartTalk(me, room, true),
                        )
                        creator.sendSessionEffects(sessionId, notifier, state.createdRoom.room.id)
                        creator.sendRoomTimeEffects(room.room, notifier)
                    }
                    result.onFailure { error ->
                        Logger.error("Ongoing.startRoom: error = $error")
                        // Only a failed start ends the talk, with the Error reason.
                        notifier.onNotify(GroupTalkEvent.GroupTalkAction.Terminate(GroupTalkTerminationReason.Error))
                    }
                }
            }
            else -> Unit
        }
    }

}
