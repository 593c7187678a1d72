/*
 * Sends a coroutine failure, unwrapped from DispatchException, to the context's ExceptionHandler.
 * With no handler, or when the handler throws, it goes to handleUncaughtException instead.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DispatchException

internal fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    val cause = if (exception is DispatchException) exception.cause else exception
    try {
        context[ExceptionHandler.Key]?.let {
            it.handleException(context, cause)
            return
        }
    } catch (e: Throwable) {
        handleUncaughtException(context, combineExceptions(cause, e))
        return
    }
    handleUncaughtException(context, cause)
}

internal fun combineExceptions(cause: Throwable, cause1: Throwable): Throwable {
    // A handler that rethrows the same instance gets that instance passed on as is, with no
    // wrapper.
    if (cause === cause1) return cause
    val exception = RuntimeException("Exception while trying to handle coroutine exception", cause1)
    ExceptionSuppressor.suppress(exception, cause)
    return exception
}
