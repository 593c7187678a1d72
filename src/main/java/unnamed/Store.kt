/*
 * The app store that Pairs holds: the app state (the sessions, which one is current, the launch
 * and lifecycle), changed by setState or by the actions dispatched through AppDispatcher (each
 * reduced into the state), and the events (effects) the app reports on AppDispatcher. states()
 * replays the current state to each subscriber; events() only passes on what comes after.
 */
package unnamed

import io.reactivex.subjects.BehaviorSubject

/** What the app store reports besides its state (AppEvent). */
interface AppEffect

class Store<S : Any, A : Any, E : AppEffect>(
    initialState: S,
    actionType: Class<A>,
    private val effectType: Class<E>,
    private val reduce: (S, A) -> S,
) {
    private val state = BehaviorSubject.createDefault(initialState)

    private val actions = AppDispatcher.eventsOfType(actionType)
        .subscribe { action -> setState(reduce(currentState(), action)) }

    fun currentState(): S = state.value!!

    fun setState(newState: S) = state.onNext(newState)

    fun states(): Observable2<S> = state.hide()

    fun firstState(): Single<S> = state.firstOrError()

    fun events(): Observable2<E> = AppDispatcher.eventsOfType(effectType)
}
