/*
 * Asks the repository for the screen-recording permission status whenever the store shows a
 * logged-in session in this handler's environment. initialize starts two collectors in the shared
 * scope: one fires once, the other on each change of lifecycle into OnResume.
 */
package jp.garrator.android.pairs.system

import jp.garrator.android.pairs.core.main.legacy.android.app.AppLifecycle
import jp.garrator.android.pairs.system.domain.usecase.ScreenRecordPermissionRepository
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import unnamed.AppAction
import unnamed.AppCoroutineScope
import unnamed.AppState
import unnamed.Environment
import unnamed.Logger
import unnamed.PartnerState
import unnamed.Reducer
import unnamed.ReducerStore

class ScreenRecordPermissionHandler(
    private val environment: Environment,
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val scope: AppCoroutineScope,
    private val repository: ScreenRecordPermissionRepository
) {

    /**
     * Each call launches two more collectors that live as long as scope, so repeated calls repeat
     * every check.
     */
    fun initialize() {
        // Check once as soon as a logged-in session exists for this environment.
        scope.launch {
            appStore.stateFlow
                .filter { it.hasSessions() }
                .filter { it.isCurrentEnvironment(environment) }
                .filter { it.currentSession is PartnerState.LoggedInState }
                .take(1)
                .collect {
                    checkScreenRecordPermission()
                }
        }

        // Check again every time the app comes back to the foreground.
        scope.launch {
            appStore.stateFlow
                .filter { it.hasSessions() }
                .filter { it.isCurrentEnvironment(environment) }
                .distinctUntilChanged { previous, current -> areSameState(previous, current) }
                .filter { it.lifecycle == AppLifecycle.OnResume }
                .filter { it.currentSession is PartnerState.LoggedInState }
                .collect {
                    checkScreenRecordPermission()
                }
        }
    }

    private suspend fun checkScreenRecordPermission() {
        // The success value is ignored; a failure is only logged.
        repository.getStatus()
            .onFailure { Logger.d(it) }
    }

    /**
     * Only lifecycle is compared, so distinctUntilChanged ignores every other field.
     */
    private fun areSameState(previous: AppState, current: AppState): Boolean {
        return previous.lifecycle == current.lifecycle
    }
}
