/*
 * Unlocks a group talk reaction with points while the partner state is Join.Active. It exchanges
 * points, uses a reaction ticket, refreshes reaction info, marks reactions as seen and shows a
 * toast. A failed exchange or ticket use ends it silently.
 */
package jp.garrator.android.pairs.group_talk.engine

import unnamed.ActionContext
import unnamed.AbstractSelectorCombiner
import unnamed.AppState
import unnamed.GroupTalkEvent
import unnamed.NotifyListener
import unnamed.PartnerUiState
import unnamed.R
import unnamed.Selector
import unnamed.TalkAction

/**
 * ポイントを消費してグループトークのリアクションのロックを解除する。
 */
class UnlockReactionByPointCombiner(
    private val creator: GroupTalkOngoingEngineActionCreator,
) : AbstractSelectorCombiner() {

    override suspend fun execute(
        su: Selector<out PartnerUiState>,
        ds: ActionContext<PartnerUiState, AppState>,
        kc: NotifyListener<GroupTalkEvent>,
    ) {
        // Any other partner state returns before points are exchanged.
        if (su.current() !is PartnerUiState.RoomState.Ongoing) return

        // ポイントを交換する。失敗したら何もしない。
        val allocated = creator.reactionTicketActionCreatorHelper.exchangePairsPointForGroupTalk()
        if (allocated.isFailure) return

        // リアクションチケットを使う。失敗したら何もしない。
        val useResult = creator.groupTalkRepository.useReactionTicket()
        // Only once both the exchange and the ticket use have succeeded do the state updates and
        // the toast below run.
        if (useResult.isFailure) return

        // リアクション情報を取得できたら反映する。
        creator.groupTalkRepository.getReactionsInfo()
            .onSuccess { info ->
                ds.dispatchGlobal(TalkAction.RoomAction.UpdateReaction(info))
                ds.dispatch(TalkAction.SessionAction.UpdateReactionInfo(info))
            }

        // Reached whenever the ticket was used, whether or not the info fetch succeeded.
        ds.dispatch(TalkAction.SessionAction.MarkUnseenReaction)
        // The toast text is resolved from the application's string resources at the moment it is
        // sent.
        kc.onNotify(
            GroupTalkEvent.GroupTalkEffect.ShowToast(
                creator.application.getString(R.string.group_talk_reaction_unlocked)
            ),
        )
    }
}
