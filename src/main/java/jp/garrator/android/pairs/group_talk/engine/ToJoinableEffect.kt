/*
 * Refreshes the joined room and moves the store into the joinable state. Only Joined acts: it
 * fetches the room for the current session. On success it dispatches ToJoinable with a session
 * copy holding the fresh room, then notifies StartLeftTimePolling. On failure it logs and emits the default message
 * effect. Other states do nothing.
 */
package jp.garrator.android.pairs.group_talk.engine

import unnamed.ActionContext
import unnamed.AppLogger
import unnamed.AppState
import unnamed.GroupTalkAction
import unnamed.GroupTalkEffect
import unnamed.GroupTalkState
import unnamed.NotifyListener
import unnamed.ScopedSelectorAdapter
import unnamed.Selector

internal class ToJoinableEffect(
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
            }

            is GroupTalkState.Joined -> {
                val result = creator.groupTalkUseCase.getRoomFromCreated(x.roomSession)

                // A Result is either a success or a failure, so exactly one of this block and the
                // error block below runs.
                result.getOrNull()?.let { room ->
                    context.dispatch(GroupTalkAction.StateAction.ToJoinable(session = x.roomSession.copy(room = room)))
                    listener.onNotify(GroupTalkEffect.Command.StartLeftTimePolling)
                }

                result.exceptionOrNull()?.let { error ->
                    AppLogger.error("Waiting.getRoom: error = $error")
                    listener.onNotify(GroupTalkEffect.Effect.Effect_ShowDefaultMessage)
                }
            }

            is GroupTalkState.Prepared -> {
                // 通常の状態では何もせず終了
            }
        }
    }
}
