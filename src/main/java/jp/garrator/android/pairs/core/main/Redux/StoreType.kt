/*
 * Defines a generic store around a state holder. Reads go through currentState or state, and
 * writes go through reduce, setState or applyAction. The dispatch that takes a scope wraps reduce
 * with beforeReduce and afterReduce hooks and sends exceptions to errorHandler. The one-argument
 * dispatch calls reduce with neither. The Rx getters adapt state with d from the kotlinx
 * coroutines rx2 package.
 */
package jp.garrator.android.pairs.core.main.Redux

import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable as d
import unnamed.ActionDispatcher
import io.reactivex.Observable
import unnamed.LocalTransformer
import unnamed.ProfileMarker
import unnamed.R52
import unnamed.Selector
import unnamed.StoreMiddleware
import unnamed.U90
import unnamed.pN0
import io.reactivex.Single

interface StoreType<LOCAL : ProfileMarker, Middleware : StoreMiddleware<LOCAL>> : Selector<LOCAL>, ActionDispatcher<LOCAL> {
    override val currentState: LOCAL get() = state.value
    fun <SCOPE : ProfileMarker> reduce(action: LocalTransformer<LOCAL, SCOPE>) = applyAction(action)
    val errorHandler: (Exception) -> Unit
    val state: R52<LOCAL>
    val middlewares: List<Middleware>

    // Middlewares run before and after the action is reduced; any failure goes to errorHandler.
    fun <SCOPE : ProfileMarker> dispatch(scope: U90, action: LocalTransformer<LOCAL, SCOPE>) =
        scope.launch {
            try {
                middlewares.forEach { middleware -> middleware.beforeReduce(currentState, action) }
                reduce(action)
                // afterReduce sees currentState as reduce left it.
                middlewares.forEach { middleware -> middleware.afterReduce(currentState, action) }
            } catch (e: Exception) {
                errorHandler(e)
            }
        }

    /**
     * Runs reduce on the caller's thread with no middlewares, and exceptions reach the caller.
     */
    override fun <SCOPE : ProfileMarker> dispatch(action: LocalTransformer<LOCAL, SCOPE>) {
        reduce(action)
    }

    fun getLocalState(): LOCAL {
        return currentState
    }

    fun setState(newState: LOCAL) {
        state.value = newState
    }

    val getStateFlow: pN0<LOCAL> get() = state

    /** The state as a Flow, under the name that the app store's collectors read. */
    val stateFlow: pN0<LOCAL> get() = state

    fun getStateObservable(): Observable<LOCAL> = state.d()

    /**
     * Starts from the same d() conversion as getStateObservable, then applies take(1L) and
     * singleOrError().
     */
    fun getStateSingle(): Single<LOCAL> = state.d().take(1L).singleOrError()

    fun getStateValue(): LOCAL = state.value

    fun <SCOPE : ProfileMarker> applyAction(action: LocalTransformer<LOCAL, SCOPE>) {
        // transform gets currentState and its result replaces state.value directly, bypassing
        // reduce, middlewares and errorHandler.
        val newValue = action.transform(currentState)
        state.value = newValue
    }
}
