/*
 * The kind of the actions (and side effects) that the app's stores and view models handle, e.g.
 * AppAction: a marker, so that one dispatcher can carry them.
 */
package unnamed

interface Action
