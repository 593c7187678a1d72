/*
 * Keeps UI state in a global store that is driven by app-wide dispatched actions. Each Cancellable
 * event is reduced against the current state, and the result replaces the stored state. The
 * subscription lives in the holder's composite disposable, so disposing the holder stops updates.
 * Store errors are only logged.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.core.main.Redux.GlobalStore

class ReducerStore<STATE : ProfileMarker, ACTION : Cancellable, REDUCER : StateReducer2<STATE, ACTION>>(
    disposable: DisposableHolder,
    initialState: STATE,
    private val reducer: REDUCER,
) : GlobalStore<STATE>(
    initialState = initialState,
    errorHandler = ::handleError,
) {
    companion object {
        private fun handleError(error: Exception) {
            Logger.d(error)
        }
    }

    /**
     * The subscription starts on construction, so actions dispatched before the store exists are
     * not seen.
     */
    init {
        AppDispatcher.eventsOfType(Cancellable::class.java)
            .map { action ->
                try {
                    reduceAction(action)
                } catch (e: Exception) {
                    handleError(e)
                    currentState
                }
            }.subscribeBy(onNext = { state ->
                updateState(state)
            }).addTo(disposable.compositeDisposable())
    }

    // Every dispatched action is handed to the reducer; the type parameter is erased at runtime.
    @Suppress("UNCHECKED_CAST")
    private fun reduceAction(action: Cancellable): STATE {
        // The state is read at reduction time, so each action builds on the state left by the
        // previous one.
        val currentState = currentState
        return reducer.reduce(currentState, action as ACTION)
    }

    private fun updateState(state: STATE) {
        setState(state)
    }

    /**
     * Session events come from the same dispatcher, but they are passed through without being
     * reduced.
     */
    fun observeEvents(): Observable<SessionEvent> {
        return AppDispatcher.eventsOfType(SessionEvent::class.java)
    }
}
