/*
 * Prepares a joined room for talking: it calls prepareRoom with the room ID, stores the returned
 * ongoing room in state, then emits session-state effects. It runs only in the Joined state, and a
 * failed call is only logged.
 */
package jp.garrator.android.pairs.group_talk.engine

import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkAction
import unnamed.GroupTalkEffect
import unnamed.GroupTalkState
import unnamed.Logger5
import unnamed.NotifyListener
import unnamed.ScopedSelectorAdapter
import unnamed.Selector

class PrepareTalkRoomAction(
    private val creator: GroupTalkWaitingEngineActionCreator,
): ScopedSelectorAdapter() {

    override suspend fun execute(
        selector: Selector<GroupTalkState>,
        context: ActionContext<GroupTalkState, AppState>,
        notifier: NotifyListener<GroupTalkEffect>
    ) {

        // 参加済み状態のときのみ実行
        val state = selector.select()
        // The state is captured once here, so later reads of meSession come from this snapshot,
        // not from state after the PrepareTalkRoom dispatch.
        if (state !is GroupTalkState.Joined) return

        val ongoing = creator.groupTalkUseCase.startTalk(state.roomSession.room.id)
        ongoing.onSuccess { ongoingRoom ->
            context.dispatch(
                GroupTalkAction.StateAction.PrepareTalkRoom(ongoingRoom)
            )
            // StartTalk is emitted only when the user can join, and always before
            // Stop, which every success emits.
            if (state.canJoin) notifier.onNotify(GroupTalkEffect.Command.StartTalk)
            notifier.onNotify(GroupTalkEffect.Command.Stop)
        }

        ongoing.onFailure { error ->
            Logger5.error("Waiting.talk: error = $error")
        }
    }
}
