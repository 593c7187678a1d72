/*
 * Holds the termination reason given at construction and dispatches ReserveTermination with it,
 * but only while a talk is active; the talk is not ended here, only scheduled through the
 * dispatched action.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkTerminationReason
import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkEvent
import unnamed.PartnerUiState
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.AbstractSelectorCombiner
import unnamed.TalkAction

/**
 * トーク中であれば終了理由を渡してトークの終了を予約する
 */
class TerminationReasonAction(
    private val reason: GroupTalkTerminationReason,
) : AbstractSelectorCombiner() {
    override suspend fun execute(
        selector: Selector<PartnerUiState>,
        context: ActionContext<PartnerUiState, AppState>,
        notifier: NotifyListener<GroupTalkEvent>,
    ) {
        // Outside an active talk the reason is dropped and nothing is dispatched.
        if (selector.current() is PartnerUiState.RoomState.Ongoing) {
            context.dispatch(TalkAction.SessionAction.ReserveTermination(reason))
        }
    }
}
