/*
 * disposeOnCancellation wraps a handle in DisposeOnCancel and passes it through
 * installCancelHandler. installCancelHandler accepts only the library's own kotlinx.coroutines.e
 * type and throws UnsupportedOperationException for any other CancellableContinuation.
 * getOrCreateCancellableContinuation is separate: it builds or reuses a continuation of that type,
 * so its result always passes that check.
 */
package unnamed

internal fun CancellableContinuation<*>.disposeOnCancellation(handle: DisposableHandle) {
    installCancelHandler(DisposeOnCancel(handle))
}

internal fun <T> Continuation<in T>.getOrCreateCancellableContinuation(): kotlinx.coroutines.e<T> {
    // Anything other than a dispatched continuation gets a fresh cancellable one (mode 1)
    if (this !is DispatchedContinuation<*>) {
        return kotlinx.coroutines.e(this, 1)
    }

    // Reuse the continuation claimed from the dispatched one if it accepts reuse
    @Suppress("UNCHECKED_CAST")
    val claimed = claimCancellableContinuation() as kotlinx.coroutines.e<T>?
    if (claimed != null && claimed.O()) {
        return claimed
    }

    // Otherwise create a new one in mode 2
    return kotlinx.coroutines.e(this, 2)
}

internal fun <T> CancellableContinuation<in T>.installCancelHandler(handler: kotlinx.coroutines.d) {
    if (this !is kotlinx.coroutines.e<*>) {
        throw UnsupportedOperationException("third-party implementation of CancellableContinuation is not supported")
    }
    I(handler)
}
