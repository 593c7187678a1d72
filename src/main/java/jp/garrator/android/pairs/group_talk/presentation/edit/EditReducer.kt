/*
 * An abstract base that syncs EditState and exposes a selector built from the local edit state
 * only.
 */
package jp.garrator.android.pairs.group_talk.presentation.edit

import unnamed.LocalState
import unnamed.ProfileMarker
import unnamed.Selector
import unnamed.StateSyncer

abstract class EditReducer : StateSyncer<EditState> {

    // Only the local edit state feeds the combined selector; the global one is ignored.
    override fun createSelector(
        localSelector: Selector<out EditState>,
        globalSelector: Selector<out ProfileMarker>,
    ): Selector<LocalState> {
        // Each call builds a new supplier around the given local selector.
        return LocalStateSupplier(localSelector)
    }
}
