/*
 * A coroutine context element, found through its companion Key, that handles a Throwable together
 * with its context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface ExceptionHandler : CoroutineContext.Element {

    companion object Key : CoroutineContext.Key<ExceptionHandler>

    abstract public fun handleException(reason: CoroutineContext, e: Throwable)
}
