/*
 * AppStore is the name under which view models and handlers take the app store, the
 * ReducerStore<AppState, AppAction, Reducer> (see Store.kt); observeState() is its state stream as
 * ConsentCoordinator reads it: the current state, then each change.
 */
package unnamed

import io.reactivex.Observable

typealias AppStore<S, A, R> = ReducerStore<S, A, R>

fun <S : ProfileMarker> ReducerStore<S, *, *>.observeState(): Observable<S> = getStateObservable()
