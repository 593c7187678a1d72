/*
 * Acts only while the partner state is Join.Active. It first dismisses the reaction tap tooltip
 * through the repository, then toggles it and the favourite reactions' bar.
 */
package jp.garrator.android.pairs.group_talk.engine

import unnamed.ActionContext
import unnamed.AbstractSelectorCombiner
import unnamed.AppState
import unnamed.GroupTalkEvent
import unnamed.NotifyListener
import unnamed.PartnerUiState
import unnamed.Selector
import unnamed.TalkAction

/**
 * 全リアクション一括トグル(params なし)。
 */
class ToggleAllReactionCombiner(
    private val creator: GroupTalkOngoingEngineActionCreator,
) : AbstractSelectorCombiner() {

    override suspend fun execute(
        su: Selector<out PartnerUiState>,
        ds: ActionContext<PartnerUiState, AppState>,
        kc: NotifyListener<GroupTalkEvent>,
    ) {
        // Any other partner state returns before the repository is touched.
        if (su.current() !is PartnerUiState.RoomState.Ongoing) return
        creator.groupTalkRepository.dismissReactionTapTooltip()
        ds.dispatch(TalkAction.SessionAction.ToggleReactionTapTooltip)
        // The reaction button opens the favourites' bar, which nothing else opened.
        ds.dispatch(TalkAction.SessionAction.ToggleFavoriteReaction)
    }
}
