/*
 * Base for the profile screen's Rx actions (a SideEffect over ProfileState) that ignores the local
 * selector and always reads the global one.
 */
package jp.garrator.android.pairs.profile.presentation

import unnamed.Action2
import unnamed.AppState
import unnamed.Selector
import unnamed.SideEffect

abstract class ProfileReducer<NOTIFY : Action2> : SideEffect<ProfileState, AppState, AppState, NOTIFY> {

    // Always uses the global selector.
    override fun select(localSelector: Selector<ProfileState>, globalSelector: Selector<AppState>): Selector<AppState> = globalSelector
}
