/*
 * When a talk is active, marks the reaction-change tooltip as consumed through the shared
 * creator's repository and then dispatches ResetSession; in any other state it does nothing.
 */
package jp.garrator.android.pairs.group_talk.engine

import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkEvent
import unnamed.PartnerUiState
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.AbstractSelectorCombiner
import unnamed.TalkAction

/**
 * リアクション変更チュートリアルツールチップの表示を非表示にします
 *
 * @see TalkAction.SessionAction.ResetSession
 */
class DismissReactionChangeTooltipVisibilityAction(
    private val creator: GroupTalkOngoingEngineActionCreator,
) : AbstractSelectorCombiner() {
    override suspend fun execute(
        selector: Selector<PartnerUiState>,
        context: ActionContext<PartnerUiState, AppState>,
        notifier: NotifyListener<GroupTalkEvent>,
    ) {
        if (selector.current() is PartnerUiState.RoomState.Ongoing) {
            // ToolTip消費済みにする
            creator.groupTalkRepository.dismissReactionChangeTooltip()
            // Dispatched only after the repository call returns, so the session reset follows the
            // tooltip being recorded as consumed.
            context.dispatch(TalkAction.SessionAction.ToggleReactionChangeTooltip)
        }
    }
}
