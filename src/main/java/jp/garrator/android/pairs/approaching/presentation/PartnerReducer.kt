/*
 * Syncs ListState by building a selector that reads only the local state.
 */
package jp.garrator.android.pairs.approaching.presentation

import unnamed.AppState
import unnamed.Selector
import unnamed.StateSyncer

abstract class PartnerReducer : StateSyncer<ListState, AppState, ListState, LikeFromMeViewModel.Action2> {

    override fun select(
        localSelector: Selector<ListState>,
        globalSelector: Selector<AppState>
    ): Selector<ListState> {
        // globalSelector is not consulted, so select always returns the local ListState.
        return SelectorWrapper(localSelector)
    }

    class SelectorWrapper(private val localSelector: Selector<ListState>) : Selector<ListState> {
        override fun select(): ListState = localSelector.select()
    }
}
