/*
 * Syncs ListState by building a selector that reads only the local state.
 */
package jp.garrator.android.pairs.approaching.presentation

import unnamed.Selector
import unnamed.StateSyncer

abstract class PartnerReducer : StateSyncer<ListState> {

    override fun createSelector(
        localSelector: Selector<ListState>,
        globalSelector: Selector<ListState>
    ): Selector<ListState> {
        // globalSelector is not consulted, so get always returns the local ListState.
        return SelectorWrapper(localSelector)
    }

    class SelectorWrapper(private val localSelector: Selector<ListState>) : Selector<ListState> {
        override fun get(): ListState = localSelector.get()
    }
}
