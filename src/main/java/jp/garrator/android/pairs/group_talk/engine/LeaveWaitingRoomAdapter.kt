/*
 * Handles leaving the waiting room, and the path it takes depends on the current state. A Prepared
 * state is handed over rather than left: the waiting screen is dismissed, and the talk room is
 * started with the prepared session and the local audio and video flags. Joining and Joined may
 * first leave the room on the server, then emit finish effects with a self-ended result. Both
 * paths end by dispatching a reset back to Initial.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkResult
import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkAction
import unnamed.GroupTalkEffect
import unnamed.GroupTalkState
import unnamed.Logger
import unnamed.NotifyListener
import unnamed.ScopedSelectorAdapter
import unnamed.Selector

internal class LeaveWaitingRoomAdapter(
    private val creator: GroupTalkWaitingEngineActionCreator
) : ScopedSelectorAdapter() {
    override suspend fun execute(
        selector: Selector<GroupTalkState>,
        actionContext: ActionContext<GroupTalkState, AppState>,
        notifier: NotifyListener<GroupTalkEffect>,
    ) {
        val state = selector.select()

        when (state) {
            is GroupTalkState.Initial -> {
                // do nothing
            }
            is GroupTalkState.Prepared -> {
                // Dismiss is emitted before the start effect. The reset is dispatched only after
                // both effects have been built from the Prepared values, so they never see reset
                // state.
                notifier.onNotify(GroupTalkEffect.Effect.Effect_StopPreview)
                notifier.onNotify(
                    GroupTalkEffect.Effect.Effect_StartTalkRoom(
                        state.session,
                        state.isLocalAudioEnabled,
                        state.isLocalVideoEnabled
                    )
                )
                actionContext.dispatch(GroupTalkAction.StateAction.ResetToInitial)
            }
            else -> {
                // Only Joining and Joined reach this branch, because Initial and Prepared are
                // matched above. The inner else exists only to make the when exhaustive.
                val roomId = when (state) {
                    is GroupTalkState.Joining -> {
                        state.roomSession.room.id
                    }
                    is GroupTalkState.Joined -> {
                        state.roomSession.room.id
                    }
                    else -> return
                }

                // A joining room is only left on the server once it has been started
                val shouldLeave = when (state) {
                    is GroupTalkState.Joined -> {
                        true
                    }
                    is GroupTalkState.Joining -> {
                        state.isStartRoomSucceeded
                    }
                    else -> {
                        false
                    }
                }

                if (shouldLeave) {
                    // A failed leave returning a Result is only logged. The finish effects and
                    // reset below still run, so a server-side error does not keep the user in the
                    // room locally.
                    creator.groupTalkUseCase.leaveRoom(id = roomId)
                        .exceptionOrNull()
                        ?.let { t ->
                            Logger.log("Waiting.leaveRoom: error = $t")
                        }
                }

                notifier.onNotify(GroupTalkEffect.Command.Release)
                notifier.onNotify(
                    GroupTalkEffect.Effect.Effect_FinishRoom(
                        roomId = roomId,
                        result = GroupTalkResult.Waiting.EndedBySelf()
                    )
                )
                actionContext.dispatch(GroupTalkAction.StateAction.ResetToInitial)
            }
        }
    }
}
