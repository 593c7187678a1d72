/*
 * Watches the app store's state and, when a logged-in session in the matching environment comes
 * back from background to foreground, asks the repository for the freeze status and opens
 * FreezeActivity if it is set. initialize starts this collection in the app scope, and pause and
 * resume toggle a flag that drops state updates while it is set.
 */
package jp.garrator.android.pairs.identity_verification.freeze_user.presentation

import android.app.Application
import jp.garrator.android.pairs.core.main.legacy.android.app.AppLifecycle
import jp.garrator.android.pairs.identity_verification.freeze_user.domain.repository.FreezeRepository
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch
import unnamed.AppAction
import unnamed.AppCoroutineScope
import unnamed.AppState
import unnamed.Environment2
import unnamed.PartnerState
import unnamed.Reducer
import unnamed.ReducerStore

class FreezeHandler(
        private val application: Application,
        private val environment: Environment2,
        private val appStore: ReducerStore<AppState, AppAction, Reducer>,
        private val scope: AppCoroutineScope,
        private val freezeRepository: FreezeRepository
) {
    /**
     * While true, updates are dropped before the scan, so lifecycle changes in that time are never
     * paired.
     */
    private var paused = false

    private suspend fun checkFreeze() {
        val result = freezeRepository.fetchFreezeStatus()
        // A failed fetch is ignored, so no screen opens.
        if (result.isSuccess) {
            val data = result.getOrThrow()
            if (data.value) {
                application.startActivity(FreezeActivity.createIntent(application, data))
            }
        }
    }

    fun initialize() {
        scope.launch {
            appStore.stateFlow
                .filter { it.hasSessions }
                .filter { it.isCurrentEnvironment(environment) }
                .filter { it.currentSession is PartnerState.LoggedInState }
                .filter { !paused }
                // Keeps the previous and the current lifecycle state as a pair
                .scan(Pair<AppLifecycle?, AppLifecycle?>(null, null)) { memo, state ->
                    when {
                        // The pair is a sliding window over the last two lifecycles. For example,
                        // background then foreground yields (background, null) and then
                        // (background, foreground), which passes the filter below.
                        memo.first == null    -> Pair(state.lifecycle, null)
                        memo.second == null   -> Pair(memo.first, state.lifecycle)
                        else                  -> Pair(memo.second, state.lifecycle)
                    }
                }
                // Checks only when the app comes back from the background
                .filter { it.first != null && it.first!!.isBackground && it.second != null && it.second!!.isForeground }
                .collect { checkFreeze() }
        }
    }

    fun resume() {
        paused = false
    }

    fun pause() {
        paused = true
    }
}
