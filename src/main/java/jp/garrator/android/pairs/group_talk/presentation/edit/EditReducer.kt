/*
 * An abstract base that syncs EditState and exposes a selector built from the local edit state
 * only.
 */
package jp.garrator.android.pairs.group_talk.presentation.edit

import unnamed.AppState
import unnamed.LocalState
import unnamed.ProfileMarker
import unnamed.Selector
import unnamed.StateSyncer

abstract class EditReducer : StateSyncer<EditState, AppState, LocalState, GroupTalkEditRoomStartAtViewModel.Action> {

    // Only the local edit state feeds the combined selector; the global one is ignored.
    override fun select(
        localSelector: Selector<EditState>,
        globalSelector: Selector<AppState>,
    ): Selector<LocalState> {
        // Each call builds a new supplier around the given local selector.
        return LocalStateSupplier(localSelector)
    }
}
