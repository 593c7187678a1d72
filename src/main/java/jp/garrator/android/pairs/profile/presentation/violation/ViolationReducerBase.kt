/*
 * Ties ViolationState to a StateSyncer so that the selector it hands out reads only the local
 * state. The global selector is ignored, and each call wraps the local one in a new LocalSelector
 * that forwards select.
 */
package jp.garrator.android.pairs.profile.presentation.violation

import unnamed.AppState
import unnamed.Selector
import unnamed.StateSyncer

/**
 * Base reducer for the violation state; the local selector is passed through unchanged.
 */
abstract class ViolationReducerBase : StateSyncer<ViolationState, AppState, ViolationState, UserViolationViewModel.SideEffect> {
    override fun select(
        localSelector: Selector<ViolationState>,
        globalSelector: Selector<AppState>
    ): Selector<ViolationState> {
        return LocalSelector(localSelector)
    }

    private class LocalSelector(
        private val localSelector: Selector<ViolationState>
    ) : Selector<ViolationState> {
        override fun select(): ViolationState {
            return localSelector.select()
        }
    }
}
