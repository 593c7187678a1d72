/*
 * The base of Cancellable, the actions that ReducerStore reduces into the app state: a marker
 * with no members.
 */
package unnamed

interface BaseCancellable
