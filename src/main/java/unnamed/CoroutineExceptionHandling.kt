/*
 * Delivers an uncaught coroutine exception to each handler from exceptionHandlers in turn.
 * Afterwards it attaches the context as a suppressed diagnostic and reports the exception through
 * reportUnhandled.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed

internal object CoroutineExceptionHandling {
    @JvmStatic
    fun handleUncaughtException(context: CoroutineContext, exception: Throwable) {
        // let each registered handler process the exception
        for (handler in exceptionHandlers()) {
            try {
                handler.handle(context, exception)
            } catch (processed: ExceptionSuccessfullyProcessed) {
                // If a handler throws ExceptionSuccessfullyProcessed, processing ends and the
                // final report is skipped.
                return
            } catch (t: Throwable) {
                // Any other handler failure is combined with the original exception and reported,
                // and the loop moves on.
                reportUnhandled(combineExceptions(exception, t))
            }
        }
        try {
            exception.addSuppressed(DiagnosticCoroutineContextException(context))
        } catch (e: Throwable) {
            // a failure here is ignored so the exception is still delivered
        }
        reportUnhandled(exception)
    }
}
