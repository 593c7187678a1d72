/*
 * Spends points to unlock reactions while joined to a room. Points are exchanged for a ticket, and
 * the ticket is used. Reaction info is then reloaded into local state, and finally the store is
 * finished and an unlocked toast is shown. Other states do nothing.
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

internal class UnlockReactionByPointEffect(
    private val creator: GroupTalkWaitingEngineActionCreator,
) : ScopedSelectorAdapter() {

    /**
     * リアクションをポイントの力で解除する。
     */
    override suspend fun execute(
        selector: Selector<GroupTalkState>,
        context: ActionContext<GroupTalkState, AppState>,
        listener: NotifyListener<GroupTalkEffect>,
    ) {
        when (selector.select()) {

            is GroupTalkState.Joined -> {
                // Each step runs only after the previous one succeeds. A failed exchange or a
                // failed ticket use ends the chain silently, with no toast and no dispatch.
                creator.reactionTicketActionCreatorHelper
                    .exchangePairsPointForGroupTalk()
                    .onSuccess { _ ->
                        creator.groupTalkRepository
                            .useReactionTicket()
                            .onSuccess { _ ->
                                creator.groupTalkRepository.getReactionsInfo()
                                    .onSuccess { info -> context.dispatchGlobal(TalkAction.RoomAction.UpdateReaction(info)) }

                                // Runs even if reloading the reaction info failed, since the
                                // failure of that result is not checked.
                                context.dispatch(GroupTalkAction.StateAction.Finish)
                                listener.onNotify(GroupTalkEffect.Effect.Effect_ShowToast(R.string.group_talk_reaction_unlocked))
                            }
                    }
            }

            is GroupTalkState.Initial, is GroupTalkState.Joining, is GroupTalkState.Prepared -> {
                // 何をせず終了
            }
        }
    }
}
