/*
 * Wraps only Resource2 engines that are not yet wrapped, so repeated calls never nest wrappers.
 *
 * Merged in from WrapperFactory.2.kt:
 * Wraps the given WrapperSource in a new SourceWrapper on each call.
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

fun Wrapper(source: WrapperSource): Wrapper = SourceWrapper(source)
