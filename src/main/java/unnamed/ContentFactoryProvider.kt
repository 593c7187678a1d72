/*
 * Returns a new SharedEventEmitter, typed as ActionHandler, on every call.
 */
package unnamed

internal fun create(): ActionHandler {
    return SharedEventEmitter()
}
