/*
 * Reports uncaught coroutine errors, but skips cancellation. If reporting itself throws, that
 * failure is attached to the original error before the error is dispatched.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

fun handleCoroutineException(error: Throwable, context: CoroutineContext) {
    if (error is CancellationException) {
        // nothing to do
        return
    }
    try {
        ErrorReporting.report(error)
    } catch (t: Throwable) {
        // The reporting failure is kept as a suppressed exception, so it stays visible alongside
        // the original error.
        ExceptionSuppressor.addSuppressed(error, t)
        UncaughtExceptionDispatcher.dispatch(context, error)
    }
}
