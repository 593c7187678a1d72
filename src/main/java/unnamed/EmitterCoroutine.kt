/*
 * Runs a coroutine that reports success to the CompletableEmitter through onComplete and offers
 * any failure or cancellation to tryOnError.
 */
package unnamed

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine that reports its result to a [CompletableEmitter].
 */
@OptIn(InternalCoroutinesApi::class)
internal class EmitterCoroutine(
    context: CoroutineContext,
    private val emitter: CompletableEmitter
) : AbstractCoroutine<Unit>(context, false, true) {

    override fun onCompleted(value: Unit) {
        try {
            emitter.onComplete()
        } catch (throwable: Throwable) {
            // An exception thrown by onComplete is sent to the context's coroutine exception
            // handler instead of being lost.
            handleCoroutineException(context, throwable)
        }
    }

    override fun onCancelled(exception: Throwable, handled: Boolean) {
        try {
            // If the emitter refuses the error or throws, the exception goes to the coroutine
            // exception handler, with anything thrown by the emitter attached as suppressed.
            if (emitter.tryOnError(exception)) {
                return
            }
        } catch (ex: Throwable) {
            exception.addSuppressed(ex)
        }
        handleCoroutineException(context, exception)
    }
}
