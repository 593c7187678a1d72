/*
 * Restores billing purchases once the app store reports a fully launched, logged-in session in
 * this handler's environment. A coroutine in the app scope suspends on the state flow until that
 * holds, then restores through the billing handler and disconnects.
 */
package jp.garrator.android.pairs.system

import jp.garrator.android.pairs.core.main.legacy.android.app.AppLaunchCompletion
import jp.garrator.android.pairs.payment.BillingHandler
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.AppAction
import unnamed.AppCoroutineScope
import unnamed.AppState
import unnamed.Environment2
import unnamed.Logger5
import unnamed.PartnerState
import unnamed.Provider3
import unnamed.Reducer
import unnamed.ReducerStore

class BillingRestorationHandler(
    private val billingHandler: Provider3<BillingHandler>,
    private val scope: AppCoroutineScope,
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val environment: Environment2,
) {
    /**
     * Each call launches its own coroutine, so calling it twice runs the restore twice.
     */
    fun initialize() {
        scope.launch {
            // Wait for a completed launch with a logged-in session in this environment
            appStore.stateFlow.first { state ->
                state.hasSessions &&
                        state.isCurrentEnvironment(environment) &&
                        state.selectedSession is PartnerState.LoggedInState &&
                        state.launchCompletion == AppLaunchCompletion.Completed
            }
            // The provider is queried only after the wait, so no handler is obtained until a
            // matching state appears.
            val billingHandler = billingHandler.get()
            // A failed result is only logged and never retried or rethrown.
            billingHandler.restoreThenDisconnect()
                .onFailure { error ->
                    Logger5.e(
                        error,
                        "BillingRestorationHandler: Failed to restore purchases",
                    )
                }
        }
    }
}
