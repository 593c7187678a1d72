/*
 * Adapts the store's screen-state flow into a ViewState flow by wrapping each downstream collector
 * in StampViewModelStateCollector, which does the mapping.
 */
package jp.garrator.android.pairs.stamp.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppAction
import unnamed.AppState
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.StampPackageScreenState

class StampViewModelStateFlow(
    private val upstream: Flow<StampPackageScreenState>,
    private val model: StampViewModel,
    private val store: ReducerStore<AppState, AppAction, Reducer>,
) : Flow<StampViewModel.ViewState> {
    /**
     * Each collection starts a new upstream collection with its own collector, so no state is
     * shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<StampViewModel.ViewState>) {
        upstream.collect(StampViewModelStateCollector(collector, model, store))
    }
}
