/*
 * Local-state syncer for the guideline store, whose selector reads only the local GuidelineState
 * and ignores the global AppState selector it is given.
 */
package jp.garrator.android.pairs.group_talk.presentation.guideline

import unnamed.AppState
import unnamed.GuidelineState
import unnamed.Selector
import unnamed.StateSyncer

abstract class GuidelineReducer : StateSyncer<GuidelineState, AppState, GuidelineState, GroupTalkRoomGuidelineViewModel.Notification> {
    override fun select(
        localSelector: Selector<GuidelineState>,
        globalSelector: Selector<AppState>
    ): Selector<GuidelineState> {
        return GuidelineStateSelector(localSelector)
    }
}
