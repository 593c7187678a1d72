/*
 * Base state syncer for ProfileState that, like ProfileReducer, drops the local selector and
 * returns the global one.
 */
package jp.garrator.android.pairs.profile.presentation

import unnamed.Action2
import unnamed.AppState
import unnamed.Selector
import unnamed.StateSyncer

abstract class ProfileStoreReducer<NOTIFY : Action2> : StateSyncer<ProfileState, AppState, AppState, NOTIFY> {

    // Always uses the global selector.
    override fun select(localSelector: Selector<ProfileState>, globalSelector: Selector<AppState>): Selector<AppState> = globalSelector
}
