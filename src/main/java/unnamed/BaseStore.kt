/*
 * The base of a store that keeps values of type T made from the events on the session's event bus
 * (BackgroundTask), which it observes from its constructor (BoostDurationStore).
 */
package unnamed

abstract class BaseStore<T>(protected val dispatcher: BackgroundTask)
