/*
 * Spends a reaction ticket for an active talk and, if the server call succeeds, refreshes the
 * reaction info, marks reactions as seen and shows an unlock toast. The state is read once through
 * the selector, and all further work goes through the repository held by the creator.
 */
package jp.garrator.android.pairs.group_talk.engine

import unnamed.AbstractSelectorCombiner
import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkEvent
import unnamed.NotifyListener
import unnamed.PartnerUiState
import unnamed.Selector
import unnamed.R
import unnamed.TalkAction

internal class UnlockReactionByTicketAction(
    private val creator: GroupTalkOngoingEngineActionCreator
) : AbstractSelectorCombiner() {

    override suspend fun execute(
        su: Selector<PartnerUiState>,
        ds: ActionContext<PartnerUiState, AppState>,
        kc: NotifyListener<GroupTalkEvent>
    ) {
        val state = su.current()
        // Any other room state returns before a ticket is spent.
        if (state !is PartnerUiState.RoomState.Ongoing) return

        // サーバーのチケット消費APIを呼び出す
        val result = creator.groupTalkRepository.useReactionTicket()

        result.onSuccess {
            // 成功したので最新の状態を再取得（解放された絵文字を含む）してStateを更新
            creator.groupTalkRepository.getReactionsInfo().onSuccess { newInfo ->
                ds.dispatchGlobal(TalkAction.RoomAction.UpdateReaction(newInfo))
                ds.dispatch(TalkAction.SessionAction.UpdateReactionInfo(newInfo))
            }
            // This sits outside the refetch's success branch, so a failed refetch still marks
            // reactions seen and shows the toast, leaving the old reaction info in state.
            ds.dispatch(TalkAction.SessionAction.MarkUnseenReaction)
            kc.onNotify(GroupTalkEvent.GroupTalkEffect.ShowToast(creator.application.getString(R.string.group_talk_reaction_unlocked)))
        }
    }
}
