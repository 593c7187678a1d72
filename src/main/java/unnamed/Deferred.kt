/*
 * Creates a deferred, optionally under a parent Job, and settles one from a Result, using either
 * its value or its exception.
 */
package unnamed

import kotlinx.coroutines.Job

fun <T> createDeferred(parent: Job? = null): CompletableDeferred<T> = CompletableDeferredImpl(parent)

fun <T> CompletableDeferred<T>.resumeWithResult(result: Result<T>): Boolean {
    val exception = result.exceptionOrNull()
    return if (exception == null) {
        @Suppress("UNCHECKED_CAST")
        complete(result.getOrNull() as T)
    } else {
        completeExceptionally(exception)
    }
}
