/*
 * Polls the unread notification counts of one environment's session: while the app is on screen
 * (OnResume) with a logged-in session in this environment, it asks for the badges at once and then
 * every POLLING_INTERVAL_SECONDS, by dispatching UpdateBadge, which NotificationBadgePresenter turns
 * into the unread-count fetch. Leaving the screen, signing out or switching environment stops the
 * polling. Nothing runs until start is called; the subscription lives in the session's disposable.
 */
package jp.garrator.android.pairs.notification.handler

import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import jp.garrator.android.pairs.core.main.legacy.android.app.AppLifecycle
import unnamed.Action3
import unnamed.AppAction
import unnamed.AppDispatcher
import unnamed.AppState
import unnamed.DisposableHolder
import unnamed.Environment
import unnamed.PartnerState
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.addTo

class UnreadNotificationPollingHandler(
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val environment: Environment,
    private val disposable: DisposableHolder,
) {
    private fun AppState.isPolling() =
        hasSessions() && isCurrentEnvironment(environment) &&
            lifecycle == AppLifecycle.OnResume && currentSession is PartnerState.LoggedInState

    fun start() {
        appStore.getStateObservable()
            .map { state -> state.isPolling() }
            .distinctUntilChanged()
            .switchMap { polling ->
                if (polling) Observable.interval(0, POLLING_INTERVAL_SECONDS, TimeUnit.SECONDS) else Observable.empty()
            }
            .subscribeBy {
                AppDispatcher.dispatch(Action3.Event.BadgeAction.UpdateBadge(environment))
            }
            .addTo(disposable.composite())
    }

    companion object {
        const val POLLING_INTERVAL_SECONDS = 60L
    }
}
