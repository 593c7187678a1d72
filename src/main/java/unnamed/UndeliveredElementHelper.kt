/*
 * Runs an undelivered-element callback and wraps anything it throws in an
 * UndeliveredElementException, which is either passed on with a coroutine context or collected
 * into an earlier exception.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.UndeliveredElementException

internal object UndeliveredElementHelper {
    fun <E> callUndeliveredElement(onUndeliveredElement: (E) -> Unit, element: E, context: CoroutineContext) {
        val e = callUndeliveredElementCatchingException(onUndeliveredElement, element)
        if (e != null) {
            handleCoroutineException(context, e)
        }
    }
    fun <E> callUndeliveredElementCatchingException(onUndeliveredElement: (E) -> Unit, element: E, e: UndeliveredElementException? = null): UndeliveredElementException? {
        try {
            onUndeliveredElement.invoke(element)
        } catch (ex: Throwable) {
            // A new wrapper is made when none was given or when the given one already has this
            // throwable as its cause; otherwise the throwable is suppressed into the given one.
            if (e == null || e.cause == ex) return UndeliveredElementException("Exception in undelivered element handler for $element", ex) else {
                ExceptionSuppressor.addSuppressed(e, ex)
            }
        }
        return e
    }
}
