/*
 * When a talk is active, records the reaction-tap tooltip as dismissed through the creator's
 * repository and then dispatches EndSession; other states are left untouched.
 */
package jp.garrator.android.pairs.group_talk.engine

import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkEvent
import unnamed.GroupTalkState
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.SelectorCombiner
import unnamed.TalkAction

/**
 * リアクションタップのチュートリアルツールチップ表示を非表示化します
 *
 * @see TalkAction.SessionAction.EndSession
 */
class DismissReactionTapTooltipVisibilityAction(
    private val creator: GroupTalkOngoingEngineActionCreator,
) : SelectorCombiner() {
    override suspend fun execute(
        selector: Selector<GroupTalkState>,
        context: ActionContext<GroupTalkState, AppState>,
        notifier: NotifyListener<GroupTalkEvent>,
    ) {
        // Any state that is not ActiveTalkState skips both the repository call and the dispatch.
        if (selector.current() is GroupTalkState.RoomState.ActiveTalkState) {
            creator.groupTalkRepository.dismissReactionTapTooltip()
            context.dispatch(TalkAction.SessionAction.EndSession)
        }
    }
}
