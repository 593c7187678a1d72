/*
 * Bases profile-selection reducers on StateSyncer, always reading through the local selector
 * wrapped in LocalSelector and ignoring the global one.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import unnamed.Action2
import unnamed.AppState
import unnamed.Selector
import unnamed.StateSyncer

// reduce(state) comes from StateSyncer's default implementation.
abstract class SelectionReducer<STATE : ProfileSelectionState> : StateSyncer<STATE, AppState, ProfileSelectionState, Action2> {

    override fun select(localSelector: Selector<STATE>, globalSelector: Selector<AppState>): Selector<ProfileSelectionState> {
        return LocalSelector(localSelector)
    }
}
