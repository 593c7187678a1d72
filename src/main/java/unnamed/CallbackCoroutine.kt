/*
 * Coroutine that reports its outcome to a SingleEmitter: a value goes to onSuccess, a failure to
 * tryOnError. It does not attach to a parent job. Errors the emitter throws or refuses go to
 * handleCoroutineException with the context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
private class CallbackCoroutine<T>(
    context: CoroutineContext,
    private val callback: SingleEmitter<T>,
) : AbstractCoroutine<T>(context, initParentJob = false, true) {

    override fun onCompleted(value: T) {
        try {
            callback.onSuccess(value)
        } catch (e: Throwable) {
            handleCoroutineException(e, context)
        }
    }

    // The error is handed to the fallback handler when the emitter no longer takes it
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        try {
            if (callback.tryOnError(cause)) return
        } catch (e: Throwable) {
            // The emitter's own exception is kept as suppressed on the cause, and that cause is
            // what gets reported.
            cause.addSuppressed(e)
        }
        handleCoroutineException(cause, context)
    }
}
