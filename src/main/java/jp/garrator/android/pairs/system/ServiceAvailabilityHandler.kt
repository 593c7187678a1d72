/*
 * Loads service-availability data from the repository once, after the app store first reports a
 * logged-in, fully launched session in the given environment.
 */
package jp.garrator.android.pairs.system

import jp.garrator.android.pairs.core.main.legacy.android.app.AppLaunchCompletion
import jp.garrator.android.pairs.system.domain.repository.ServiceAvailableRepository
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import unnamed.AppAction
import unnamed.AppReducer
import unnamed.AppState
import unnamed.Environment
import unnamed.PartnerState
import unnamed.ReducerStore
import unnamed.SessionCoroutineScope

class ServiceAvailabilityHandler(
    private val appStore: ReducerStore<AppState, AppAction, AppReducer>,
    private val environment: Environment,
    private val sessionCoroutineScope: SessionCoroutineScope,
    private val repository: ServiceAvailableRepository
) {
    /**
     * Each call starts its own collector, so calling it twice loads the item twice.
     */
    fun initialize() {
        // Cancelling the session scope before the state matches means loadItem is never called.
        sessionCoroutineScope.launch {
            // Waits once for a logged-in, fully launched state in the current environment
            appStore.stateFlow
                .filter { it.hasSessions }
                .filter { it.isCurrentEnvironment(environment) }
                .filter { it.selectedSession is PartnerState.LoggedInState }
                .filter { it.launchCompletion == AppLaunchCompletion.Completed }
                .take(1)
                .collect {
                    // Because of take(1), later state changes such as a re-login do not reload.
                    repository.loadItem()
                }
        }
    }
}
