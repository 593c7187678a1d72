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
import unnamed.PartnerSelection
import unnamed.PartnerUiState
import unnamed.Logger
import unnamed.NotifyListener
import unnamed.SelectorMerger
import unnamed.Selector
import unnamed.TalkAction

class StartCallExecutor(
    private val creator: GroupTalkOngoingEngineActionCreator,
    private val sessionId: GroupTalkOngoingMemberSession.SessionID,
) : SelectorMerger() {

    override suspend fun execute(
        selector: Selector<PartnerSelection>,
        context: ActionContext<PartnerUiState, AppState>,
        notifier: NotifyListener<GroupTalkEvent>
    ) {
        val state = selector.current().uiState
        val meResult = creator.meRepository.reloadMe()
        // A failed reload returns without any terminate event, leaving the state unchanged.
        if (meResult.isFailure) return
        val me = meResult.getOrThrow()
        // States other than Joining do nothing, although the profile has already been reloaded.
        when (state) {
            is PartnerUiState.RoomState.Joining -> {
                // The flag is nullable, so both null and false fall through to starting the room.
                if (state.isStartRoomConfirmed == true) {
                    val result = creator.groupTalkUseCase.getRoomFromCreated(state.createdRoom)
                    // Remaining seconds are computed from the freshly fetched room.
                    result.onSuccess { room ->
                        context.dispatch(
                            TalkAction.SessionAction.UpdateRoom(
                                state.createdRoom.copy(room = room),
                                creator.calculateRemainingSeconds(room),
                            ),
                        )
                        creator.emitSessionEffects(sessionId, notifier, state.createdRoom.room.id)
                        creator.emitRoomTimeEffects(room, notifier)
                    }
                    // A failed refresh still sends the effects, using the stored room, so the call
                    // proceeds with possibly stale timing.
                    result.onFailure { error ->
                        Logger.error("Ongoing.getRoom: error = $error")

                        creator.emitSessionEffects(sessionId, notifier, state.createdRoom.room.id)
                        creator.emitRoomTimeEffects(state.createdRoom.room, notifier)
                    }
                } else {
                    val result = creator.groupTalkRepository.startOngoingRoom(state.createdRoom.room.id, sessionId)
                    result.onSuccess { room ->
                        context.dispatch(
                            TalkAction.SessionAction.StartTalk(me, room, true),
                        )
                        creator.emitSessionEffects(sessionId, notifier, state.createdRoom.room.id)
                        creator.emitRoomTimeEffects(room.room, notifier)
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
