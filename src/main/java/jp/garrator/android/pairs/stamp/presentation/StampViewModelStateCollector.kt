/*
 * Maps each StampPackageScreenState from the store into a StampViewModel.ViewState and passes it
 * downstream. Screen states hold only package ids and the selected id. The full packages are
 * looked up in the app store's current state at emission time and turned into StampPackageStatus
 * values using the current NTP time. The screen-state variant picks the ViewState variant, and the
 * package order and selected id carry over unchanged.
 */
package jp.garrator.android.pairs.stamp.presentation

import java.time.LocalDateTime
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppAction
import unnamed.AppState
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.StampPackageScreenState
import unnamed.StampPackageStatus

class StampViewModelStateCollector(
    private val downstream: FlowCollector<StampViewModel.ViewState>,
    private val model: StampViewModel,
    private val store: ReducerStore<AppState, AppAction, Reducer>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value other than a StampPackageScreenState fails here with ClassCastException.
        val currentEvent: StampPackageScreenState = value as StampPackageScreenState

        // Read once per emission so every package status in one ViewState is computed against the
        // same instant.
        val computedNow: LocalDateTime =
            StampViewModel.getNtpClock(model).now().toLocalDateTime()
        val newViewState = when (currentEvent) {
            is StampPackageScreenState.Initial -> {
                // Initial carries no packages, so no store lookup happens.
                StampViewModel.ViewState.IdleState
            }
            is StampPackageScreenState.Loaded.Normal -> {
                // first throws if an id in the screen state has no package in the app state,
                // so the store must already hold every listed package when the screen state is
                // emitted.
                StampViewModel.ViewState.LoadedState.Normal(
                    currentEvent.stampPackages.map { id ->
                        StampPackageStatus.create(
                            store.currentState.loggedInState.domain.stampPackages.first { it.id.value == id }, computedNow)
                    },
                    currentEvent.selectedStampPackageId
                )
            }
            is StampPackageScreenState.Loaded.Loading -> {
                StampViewModel.ViewState.LoadedState.Loading(
                    currentEvent.stampPackages.map { id ->
                        StampPackageStatus.create(
                            store.currentState.loggedInState.domain.stampPackages.first { it.id.value == id }, computedNow)
                    }, currentEvent.selectedStampPackageId
                )
            }
            is StampPackageScreenState.Loaded.Error -> {
                StampViewModel.ViewState.LoadedState.Error(
                    currentEvent.stampPackages.map { id ->
                        StampPackageStatus.create(
                            store.currentState.loggedInState.domain.stampPackages.first { it.id.value == id }, computedNow)
                    }, currentEvent.selectedStampPackageId
                )
            }
            is StampPackageScreenState.Loaded.StampExchangeError -> StampViewModel.ViewState.LoadedState.StampExchangeError(
                currentEvent.stampPackages.map { id ->
                    StampPackageStatus.create(
                        store.currentState.loggedInState.domain.stampPackages.first { it.id.value == id }, computedNow)
                },
                currentEvent.selectedStampPackageId
            )
            is StampPackageScreenState.Loaded.StampExchangeCompleted ->
                StampViewModel.ViewState.LoadedState.Loading(
                    currentEvent.stampPackages.map { id ->
                        StampPackageStatus.create(
                            store.currentState.loggedInState.domain.stampPackages.first { it.id.value == id }, computedNow)
                    }, currentEvent.selectedStampPackageId
                )
            is StampPackageScreenState.Loaded.StampDownloadError ->
                StampViewModel.ViewState.LoadedState.StampDownloadError(
                    currentEvent.stampPackages.map { id ->
                        StampPackageStatus.create(
                            store.currentState.loggedInState.domain.stampPackages.first { it.id.value == id }, computedNow)
                    },
                    currentEvent.selectedStampPackageId
                )
            is StampPackageScreenState.Loaded.StampDownloadCompleted ->
                StampViewModel.ViewState.LoadedState.StampDownloadCompleted(
                    currentEvent.stampPackages.map { id -> StampPackageStatus.create(
                        store.currentState.loggedInState.domain.stampPackages.first { it.id.value == id }, computedNow) },
                    currentEvent.selectedStampPackageId
                )
        }
        // emit suspends until downstream accepts the value, so mapping of the next screen state
        // waits for it.
        downstream.emit(newViewState)
    }
}
