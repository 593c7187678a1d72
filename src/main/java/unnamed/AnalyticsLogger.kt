/*
 * The session's analytics logger: once started, each time the app comes back on screen (OnResume)
 * with a logged-in session in this environment, it sends the analytics log files that are waiting
 * (EventController.release), beside the 15-minute periodic check. Nothing runs until start is
 * called; the subscription lives in the session's disposable.
 */
package unnamed

import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.core.main.legacy.android.app.AppLifecycle

class AnalyticsLogger(
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val environment: Environment,
    private val analyticsLogHandler: EventController,
    private val disposable: DisposableHolder,
) {
    fun start() {
        appStore.getStateObservable()
            .filter { state -> state.hasSessions() && state.isCurrentEnvironment(environment) }
            .distinctUntilChanged { state -> state.lifecycle }
            .filter { state -> state.lifecycle == AppLifecycle.OnResume && state.currentSession is PartnerState.LoggedInState }
            .subscribeBy { analyticsLogHandler.release() }
            .addTo(disposable.composite())
    }
}
