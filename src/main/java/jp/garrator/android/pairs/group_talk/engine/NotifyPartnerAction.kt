/*
 * Dispatches the action that toggles the reaction-change tooltip, but only when the current
 * partner UI state is an active talk. Every other state is ignored, and the state is read just
 * once.
 */
package jp.garrator.android.pairs.group_talk.engine

import unnamed.ActionContext
import unnamed.AbstractSelectorCombiner
import unnamed.NotifyListener
import unnamed.PartnerUiState
import unnamed.Selector
import unnamed.TalkAction

class NotifyPartnerAction : AbstractSelectorCombiner() {
    override suspend fun execute(
        su: Selector<PartnerUiState>,
        ds: ActionContext<PartnerUiState, unnamed.AppState>,
        kc: NotifyListener<unnamed.GroupTalkEvent>,
    ) {
        if (su.current() is PartnerUiState.RoomState.Ongoing) {
            ds.dispatch(TalkAction.SessionAction.ToggleReactionChangeTooltip)
        }
    }
}
