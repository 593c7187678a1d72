/*
 * Wraps only Resource2 engines that are not yet wrapped, so repeated calls never nest wrappers.
 */
package unnamed

/** Wraps a [Resource2] engine in an [ActionWrapper] unless it is already wrapped. */
fun HttpEngine.wrapCancellable(): HttpEngine {
    return if (this is ActionWrapper<*> || this !is Resource2) {
        this
    } else {
        ActionWrapper(this)
    }
}
