/*
 * When a talk is active, records the reaction-tap tooltip as dismissed through the creator's
 * repository and then dispatches EndSession; other states are left untouched.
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
 * リアクションタップのチュートリアルツールチップ表示を非表示化します
 *
 * @see TalkAction.SessionAction.EndSession
 */
class DismissReactionTapTooltipVisibilityAction(
    private val creator: GroupTalkOngoingEngineActionCreator,
) : AbstractSelectorCombiner() {
    override suspend fun execute(
        selector: Selector<PartnerUiState>,
        context: ActionContext<PartnerUiState, AppState>,
        notifier: NotifyListener<GroupTalkEvent>,
    ) {
        // Any state that is not Ongoing skips both the repository call and the dispatch.
        if (selector.current() is PartnerUiState.RoomState.Ongoing) {
            creator.groupTalkRepository.dismissReactionTapTooltip()
            context.dispatch(TalkAction.SessionAction.ToggleReactionTapTooltip)
        }
    }
}
