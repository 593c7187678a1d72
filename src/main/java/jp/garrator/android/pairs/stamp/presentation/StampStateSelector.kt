/*
 * Builds a selector that passes the screen's local StampPackageScreenState through unchanged. Each
 * select call reads localSelector afresh and returns that value as it is, with nothing cached
 * between calls.
 */
package jp.garrator.android.pairs.stamp.presentation

import unnamed.AppState
import unnamed.Selector
import unnamed.StampPackageScreenState
import unnamed.StateSyncer

abstract class StampStateSelector : StateSyncer<StampPackageScreenState, AppState, StampPackageScreenState, StampViewModel.ViewAction> {
    override fun select(
            localSelector: Selector<StampPackageScreenState>,
            globalSelector: Selector<AppState>
    ): Selector<StampPackageScreenState> {
        return object : Selector<StampPackageScreenState> {
            override fun select(): StampPackageScreenState {
                val localState = localSelector.select()
                return localState
            }
        }
    }
}
