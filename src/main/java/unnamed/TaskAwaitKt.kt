/*
 * Bridges Play services Task results into coroutines: await suspends until the task finishes, then
 * returns its result, rethrows its exception, or cancels the caller if the task was cancelled.
 */
package unnamed

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T =
    awaitInternal(null)

/**
 * If source is given, it is cancelled when the awaiting coroutine is cancelled. await passes null,
 * so cancelling the caller leaves the task running.
 */
private suspend fun <T> Task<T>.awaitInternal(source: CancellationTokenSource?): T {
    // Short circuit the coroutine if the task has already completed.
    if (this.isComplete) {
        val e = exception
        return if (e == null) {
            // Cancellation is checked only when there is no exception, so a failed task always
            // throws its own exception.
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    }

    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(cs0.a, OnCompleteListener {
            val e = it.exception
            if (e == null) {
                // Cancelling the continuation makes await throw CancellationException in the
                // caller.
                if (it.isCanceled) cont.cancel() else cont.resume(it.result)
            } else {
                cont.resumeWithException(e)
            }
        })

        if (source != null) {
            // Allow cancellation of the Task.
            cont.invokeOnCancellation { source.cancel() }
        }
    }
}
