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
import unnamed.GroupTalkState
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.SelectorCombiner
import unnamed.TalkAction

/**
 * トーク中であれば終了理由を渡してトークの終了を予約する
 */
class TerminationReasonAction(
    private val reason: GroupTalkTerminationReason,
) : SelectorCombiner() {
    override suspend fun execute(
        selector: Selector<GroupTalkState>,
        context: ActionContext<GroupTalkState, AppState>,
        notifier: NotifyListener<GroupTalkEvent>,
    ) {
        // Outside an active talk the reason is dropped and nothing is dispatched.
        if (selector.current() is GroupTalkState.RoomState.ActiveTalkState) {
            context.dispatch(TalkAction.SessionAction.ReserveTermination(reason))
        }
    }
}
