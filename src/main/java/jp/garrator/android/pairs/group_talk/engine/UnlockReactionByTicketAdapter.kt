/*
 * Spends a reaction ticket to unlock reactions, but only while the group talk is in the Joined
 * state. The ticket is used through the parent's repository first; the reaction info is refetched
 * and pushed to app state, then the group-talk state is finished and an unlocked toast is shown.
 */
package jp.garrator.android.pairs.group_talk.engine

import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkAction
import unnamed.GroupTalkEffect
import unnamed.GroupTalkState
import unnamed.NotifyListener
import unnamed.ScopedSelectorAdapter
import unnamed.Selector
import jp.garrator.android.pairs.R
import unnamed.TalkAction

/**
 * チケットを使ってリアクションをアンロックする ActionAdapter。
 */
internal class UnlockReactionByTicketAdapter(
    private val parent: GroupTalkWaitingEngineActionCreator,
) : ScopedSelectorAdapter() {

    override suspend fun execute(
        selector: Selector<GroupTalkState>,
        dispatcher: ActionContext<GroupTalkState, AppState>,
        consumer: NotifyListener<GroupTalkEffect>,
    ) {
        val state = selector.currentState
        if (state !is GroupTalkState.Joined) return

        val useRes = parent.groupTalkRepository.useReactionTicket()
        // A failed ticket use ends here, so the state is not finished and no toast is shown.
        if (!useRes.isSuccess) return

        val reactionInfoRes = parent.groupTalkRepository.getReactionsInfo()
        // A failed reactions fetch is skipped quietly, and the finish and toast below still run.
        reactionInfoRes.onSuccess { reactionInfo ->
            dispatcher.dispatchGlobal(TalkAction.RoomAction.UpdateReaction(reactionInfo))
        }

        dispatcher.dispatch(GroupTalkAction.StateAction.Finish)
        consumer.onNotify(GroupTalkEffect.Effect.Effect_ShowToast(R.string.group_talk_reaction_unlocked))
    }
}
