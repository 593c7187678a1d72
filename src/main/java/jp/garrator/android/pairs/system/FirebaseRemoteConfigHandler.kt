/*
 * Keeps a repository in step with Firebase Remote Config by fetching when the app store's state
 * allows it. initialize starts two collectors in the given scope: one fetches once when sessions
 * exist for this environment, the other fetches on each move into OnResume. Each fetch ends in
 * onFetchComplete, which copies all current values into the repository on success and logs the
 * exception otherwise.
 */
package jp.garrator.android.pairs.system

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import jp.garrator.android.pairs.core.main.legacy.android.app.AppLifecycle
import jp.garrator.android.pairs.system.domain.repository.FirebaseRemoteConfigRepository
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import unnamed.AppAction
import unnamed.AppCoroutineScope
import unnamed.AppState
import unnamed.Environment
import unnamed.Logger
import unnamed.Reducer
import unnamed.ReducerStore

class FirebaseRemoteConfigHandler(
    private val environment: Environment,
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val scope: AppCoroutineScope,
    private val remoteConfig: FirebaseRemoteConfig,
    private val repository: FirebaseRemoteConfigRepository
) {
    private fun prepare() {
    }

    private fun onFetchComplete(task: Task<*>) {
        // On failure the repository is not updated.
        if (task.isSuccessful) {
            remoteConfig.all.let {
                repository.updateValues(it)
            }
        } else {
            Logger.error("Fetch failed ${task.exception}")
        }
    }


    private fun fetchConfig() {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                onFetchComplete(task)
            }
    }

    fun initialize() {
        prepare()

        // Fetch once as soon as a session exists for this environment.
        scope.launch {
            appStore.stateFlow
                .filter { it.hasSessions() }
                .filter { it.isCurrentEnvironment(environment) }
                .take(1)
                .collect {
                    fetchConfig()
                }
        }

        // Fetch again each time the app comes back to the foreground.
        scope.launch {
            appStore.stateFlow
                .filter { it.hasSessions() }
                .filter { it.isCurrentEnvironment(environment) }
                .distinctUntilChanged { old, new -> old.lifecycle == new.lifecycle }
                .filter { it.lifecycle == AppLifecycle.OnResume }
                .collect {
                    fetchConfig()
                }
        }
    }
}
