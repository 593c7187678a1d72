/*
 * Resumes coroutine continuations either through their dispatcher or in place on the thread-local
 * unconfined event loop, and turns dispatcher failures into DispatchException. resumeCancellable
 * picks the path; yieldUnconfined gives way to queued unconfined work. Both raise the loop's use
 * count before running in place and lower it in finally.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.Job

private val UNDEFINED = Symbol("UNDEFINED")
@JvmField
internal val REUSABLE_CLAIMED = Symbol("REUSABLE_CLAIMED")

internal fun <T> Continuation2<T>.resumeCancellable(result: Result<T>) {
    if (this is DispatchedContinuation) {
        val state = result.toState()
        // When the dispatcher wants a hop, the result goes into _state with cancellable mode
        // before dispatching, so both are in place when this continuation runs as the dispatched
        // task.
        if (dispatcher.isDispatchNeededSafely(context)) {
            _state = state
            resumeMode = MODE_CANCELLABLE
            dispatcher.dispatchSafely(context, this)
        } else {
            val eventLoop = ThreadLocalEventLoop.eventLoop
            // If an unconfined loop is already running on this thread, the resume is queued onto
            // that loop instead of running nested inside it.
            if (eventLoop.isUnconfinedLoopActive) {
                _state = state
                resumeMode = MODE_CANCELLABLE
                eventLoop.dispatchUnconfined(this)
            } else {
                eventLoop.incrementUseCount(true)
                try {
                    val job = context[Job]
                    // A job that is no longer active turns the resume into a failure with its
                    // cancellation exception, after letting the state react to the cancel via
                    // cancelCompletedResult.
                    if (job != null && !job.isActive) {
                        val cause = job.getCancellationException()
                        cancelCompletedResult(state, cause)
                        resumeWith(Result.failure(cause))
                    } else {
                        // Resume in place with the continuation's thread context installed
                        val continuationContext = continuation.context
                        val oldValue = updateThreadContext(continuationContext, countOrElement)
                        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                            continuation.updateUndispatchedCompletion(continuationContext, oldValue)
                        } else {
                            null
                        }
                        try {
                            continuation.resumeWith(result)
                        } finally {
                            // The thread context is restored only when there is no undispatched
                            // completion or that completion reports that clearing is due.
                            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                                restoreThreadContext(continuationContext, oldValue)
                            }
                        }
                    }
                    // Drain everything queued on the unconfined loop meanwhile
                    while (eventLoop.processUnconfinedEvent()) {}
                } catch (e: Throwable) {
                    // Any throwable from running in place goes to handleFatalException instead of
                    // escaping to the caller.
                    handleFatalException(e)
                } finally {
                    eventLoop.decrementUseCount(true)
                }
            }
        }
    } else {
        // Other continuations are resumed immediately on the current thread.
        resumeWith(result)
    }
}

internal fun CoroutineDispatcher.dispatchSafely(context: CoroutineContext, runnable: Runnable) {
    try {
        dispatch(context, runnable)
    } catch (e: Throwable) {
        throw DispatchException(e, this, context)
    }
}

internal fun CoroutineDispatcher.isDispatchNeededSafely(context: CoroutineContext): Boolean {
    try {
        return isDispatchNeeded(context)
    } catch (e: Throwable) {
        throw DispatchException(e, this, context)
    }
}

/**
 * Runs this continuation on the unconfined event loop when it has pending work.
 * Returns true only when the continuation was queued on an already running loop.
 */
internal fun DispatchedContinuation<Unit>.yieldUnconfined(): Boolean {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    var dispatched = false
    // With an empty unconfined queue nothing is done and false is returned.
    if (!eventLoop.isUnconfinedQueueEmpty()) {
        if (eventLoop.isUnconfinedLoopActive) {
            _state = Unit
            resumeMode = MODE_CANCELLABLE
            eventLoop.dispatchUnconfined(this)
            dispatched = true
        } else {
            eventLoop.incrementUseCount(true)
            try {
                // Otherwise this call starts the loop itself, running this continuation and then
                // draining queued events.
                run()
                while (eventLoop.processUnconfinedEvent()) {}
            } catch (e: Throwable) {
                handleFatalException(e)
            } finally {
                eventLoop.decrementUseCount(true)
            }
        }
    }
    return dispatched
}
