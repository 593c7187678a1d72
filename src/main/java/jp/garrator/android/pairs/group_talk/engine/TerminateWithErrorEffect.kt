/*
 * Ends the group talk session from whatever stage it is in when this effect runs, reading the
 * current GroupTalkState once through the selector. Joining and Joined both emit the finished
 * session state, then a finish-room effect marked as ended by self, and then reset the store to
 * Initial. Joined first asks the use case to leave the room. Initial and Prepared leave the state
 * and listeners untouched.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkResult
import unnamed.ActionContext
import unnamed.AppLogger
import unnamed.AppState
import unnamed.GroupTalkAction
import unnamed.GroupTalkEffect
import unnamed.GroupTalkState
import unnamed.NotifyListener
import unnamed.ScopedSelectorAdapter
import unnamed.Selector

internal class TerminateWithErrorEffect(
    private val creator: GroupTalkWaitingEngineActionCreator,
) : ScopedSelectorAdapter() {

    override suspend fun execute(
        selector: Selector<GroupTalkState>,
        context: ActionContext<GroupTalkState, AppState>,
        listener: NotifyListener<GroupTalkEffect>,
    ) {
        when (val x = selector.select()) {
            is GroupTalkState.Initial -> {
                // 通常の状態では何もせず終了
            }

            is GroupTalkState.Joining -> {
                // 参加途中
                listener.onNotify(GroupTalkEffect.Command.Stop)
                listener.onNotify(GroupTalkEffect.Effect.Effect_FinishRoom(x.roomSession.room.id, result = GroupTalkResult.Waiting.EndedBySelf()))
                context.dispatch(GroupTalkAction.StateAction.ResetToInitial)
            }

            is GroupTalkState.Joined -> {
                // A leave failure is only logged. The finish notifications and the reset below
                // still run, so the session ends on this side even when the leave call fails.
                creator.groupTalkUseCase.leaveRoom(x.roomSession.room.id)
                    .exceptionOrNull()
                    ?.let { error ->
                        AppLogger.error("Waiting.leaveRoom: error = $error")
                    }

                listener.onNotify(GroupTalkEffect.Command.Stop)
                listener.onNotify(GroupTalkEffect.Effect.Effect_FinishRoom(x.roomSession.room.id, result = GroupTalkResult.Waiting.EndedBySelf()))
                context.dispatch(GroupTalkAction.StateAction.ResetToInitial)
            }

            is GroupTalkState.Prepared -> {
                // 通常の状態では何もせず終了
            }
        }
    }
}
