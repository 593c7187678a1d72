/*
 * Toggles the reaction tap setting for the group talk, dismissing the reaction tap tooltip first.
 * Joining, Joined and Prepared all run the same two steps. Only Initial ignores the request, and
 * in that state the tooltip is not dismissed either.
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

internal class ToggleAllReactionEffect(
    private val creator: GroupTalkWaitingEngineActionCreator,
) : ScopedSelectorAdapter() {

    override suspend fun execute(
        selector: Selector<GroupTalkState>,
        context: ActionContext<GroupTalkState, AppState>,
        listener: NotifyListener<GroupTalkEffect>,
    ) {
        when (val x = selector.select()) {
            is GroupTalkState.Initial -> {
                // 何もせず終了
            }

            is GroupTalkState.Joining -> {
                // Dismissal finishes before the toggle is dispatched. Its return value is ignored,
                // so the toggle happens whatever the dismissal reports.
                creator.groupTalkRepository.dismissReactionTapTooltip()
                context.dispatch(GroupTalkAction.StateAction.ToggleReactionTap)
            }

            is GroupTalkState.Joined -> {
                creator.groupTalkRepository.dismissReactionTapTooltip()
                context.dispatch(GroupTalkAction.StateAction.ToggleReactionTap)
            }

            is GroupTalkState.Prepared -> {
                creator.groupTalkRepository.dismissReactionTapTooltip()
                context.dispatch(GroupTalkAction.StateAction.ToggleReactionTap)
            }
        }
    }
}
