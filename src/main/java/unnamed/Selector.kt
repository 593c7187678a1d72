/*
 * Read access to a store's state: an action creator or a middleware gets a Selector and reads the
 * state as it is when it runs (select and current read the same value).
 */
package unnamed

interface Selector<out STATE> {
    // An implementation overrides currentState or select(); each reads the other.
    val currentState: STATE get() = select()

    fun select(): STATE = currentState

    fun current(): STATE = currentState
}
