/*
 * Starts coroutines through their interceptor in cancellable mode. Both entry points wrap the
 * start in runSafely, which catches anything thrown and passes it to handleDispatchFailure. That
 * function resumes the completion with the failure and then rethrows it, so the caller also sees
 * the error.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import kotlinx.coroutines.DispatchException

/**
 * Resumes this continuation with [Unit] through its interceptor; a dispatch failure is reported to [completion].
 */
internal fun Continuation<Unit>.startCoroutineCancellable(completion: Continuation<*>) =
    runSafely(completion) {
        intercepted().resumeCancellableWith(Result.success(Unit))
    }

/**
 * Creates the coroutine for [receiver] and starts it through its interceptor; a dispatch failure is reported to [completion].
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineCancellable(receiver: R, completion: Continuation<T>) =
    runSafely(completion) {
        // The coroutine is created without interception so that intercepted() can wrap it in the
        // interceptor's continuation before the first resume.
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit))
    }

/**
 * Being inline, the block runs in the caller's frame without allocating a lambda; every Throwable
 * is caught, including those thrown during dispatch.
 */
private inline fun runSafely(completion: Continuation<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        handleDispatchFailure(completion, e)
    }
}

// Resumes the completion with the failure (unwrapping a DispatchException) and rethrows it
private fun handleDispatchFailure(completion: Continuation<*>, e: Throwable) {
    val reportException = if (e is DispatchException) e.cause else e
    completion.resumeWith(Result.failure(reportException))
    throw reportException
}
