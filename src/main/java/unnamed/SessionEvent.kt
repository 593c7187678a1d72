/*
 * An event that goes through AppDispatcher beside the actions but is not reduced into the app
 * state: ReducerStore.observeEvents hands them on as they come. Reset asks the session's
 * listeners to start over (sent when the user signs out).
 */
package unnamed

interface SessionEvent {
    data object Reset : SessionEvent
}
