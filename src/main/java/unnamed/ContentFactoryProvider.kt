/*
 * Returns a new SharedEventEmitter, typed as ActionHandler, on every call.
 */
package unnamed

private fun create(): ActionHandler {
    return SharedEventEmitter()
}
