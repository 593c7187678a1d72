/*
 * The app store under the names that its holders give it. There is one app store, the
 * ReducerStore<AppState, AppAction, Reducer> that the handlers take (AppModule3 builds it from a
 * DisposableHolder, the initial AppState and the Reducer): Store is its name in Pairs, AppEffect and
 * AppSideEffect name its reducer, InitialState its holder. Pairs reads it through currentState(),
 * states() (the current state, then each change), firstState() and events(), the AppEvents posted on
 * AppDispatcher after the subscription.
 */
package unnamed

import io.reactivex.Observable

typealias Store<S, A, R> = ReducerStore<S, A, R>

typealias AppEffect = Reducer

typealias AppSideEffect = Reducer

typealias InitialState = DisposableHolder

fun AppState.Companion.create(): AppState = initialState()

fun <S : ProfileMarker> ReducerStore<S, *, *>.currentState(): S = currentState

fun <S : ProfileMarker> ReducerStore<S, *, *>.states(): Observable<S> = getStateObservable()

fun <S : ProfileMarker> ReducerStore<S, *, *>.firstState(): Single<S> = getStateSingle()

fun ReducerStore<*, *, *>.events(): Observable<AppEvent> = AppDispatcher.eventsOfType(AppEvent::class.java)
