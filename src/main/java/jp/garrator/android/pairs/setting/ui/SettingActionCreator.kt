/*
 * Builds the two state-sync actions behind the settings screen's service-availability state. Both
 * work only on the local state and never look at the global selector. `initialize` loads
 * availability once and dispatches either an initialized or an error transition. `refresh` first
 * reads the current state and reloads only from `Available.Ideal`.
 */
package jp.garrator.android.pairs.setting.ui

import unnamed.ActionContext
import unnamed.AppState
import unnamed.MeRepository2
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.ServiceAvailableRepository
import unnamed.StateSyncer

class SettingActionCreator(
    private val serviceAvailableRepository: ServiceAvailableRepository,
    private val meRepository: MeRepository2,
) {
    /**
     * Each call returns a new syncer object, so no state carries over between runs.
     */
    fun initialize() = object : StateSyncer<
        ServiceAvailabilityState,
        AppState,
        ServiceAvailabilityState,
        SettingViewModel.Effect
    > {
        override suspend fun syncState(
            selector: Selector<out ServiceAvailabilityState>,
            actionContext: ActionContext<ServiceAvailabilityState, AppState>,
            notifyListener: NotifyListener<SettingViewModel.Effect>,
        ) {
            serviceAvailableRepository.loadItem()
                .onSuccess {
                    actionContext.dispatch(ServiceStateTransition.ToInitialized(it))
                }
                .onFailure {
                    // Every failure maps to the same `ToError` transition, with no error detail
                    // passed on.
                    actionContext.dispatch(ServiceStateTransition.ToError)
                }
        }
    }

    fun refresh() = object : StateSyncer<
        ServiceAvailabilityState,
        AppState,
        ServiceAvailabilityState,
        SettingViewModel.Effect,
    > {
        override suspend fun syncState(
            selector: Selector<out ServiceAvailabilityState>,
            actionContext: ActionContext<ServiceAvailabilityState, AppState>,
            notifyListener: NotifyListener<SettingViewModel.Effect>,
        ) {
            // A refresh while the state is `Initial` or `Loading` does nothing; it is dropped, not
            // queued.
            when (selector.select()) {
                is ServiceAvailabilityState.Available.Ideal -> {
                    // `ToLoading` is dispatched before any fetch, so a second refresh during this
                    // run lands in the `Loading` branch and is skipped.
                    actionContext.dispatch(ServiceStateTransition.ToLoading)
                    // The result of `fetchMe` is not inspected; only the outcome of `loadItem`
                    // chooses between `ToIdeal` and `ToError`.
                    meRepository.fetchMe()
                    serviceAvailableRepository.loadItem()
                        .onSuccess {
                            actionContext.dispatch(
                                ServiceStateTransition.ToIdeal(it),
                            )
                        }
                        .onFailure { actionContext.dispatch(ServiceStateTransition.ToError) }
                }
                ServiceAvailabilityState.Initial -> {}
                is ServiceAvailabilityState.Available.Loading -> {}
            }
        }
    }
}
