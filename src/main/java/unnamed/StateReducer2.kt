/*
 * Contract for a function that maps a state and an action to the next state.
 */
package unnamed

interface StateReducer2<STATE : ProfileMarker, ACTION : Cancellable> {
    fun reduce(state: STATE, action: ACTION): STATE
}
