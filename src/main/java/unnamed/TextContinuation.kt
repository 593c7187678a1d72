/*
 * Declares a cancellable continuation contract. Callers can query its active or completed state,
 * resume it with a value or an exception, cancel it, and register cancellation handlers. The
 * try-resume methods return an untyped result, and completeResume takes a non-null token.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A continuation that can be cancelled and resumed in several ways.
 */
internal interface TextContinuation<in T> : Continuation2<T> {

    /**
     * Returns `true` when this continuation has neither completed nor been cancelled.
     */
    fun isActive(): Boolean

    /**
     * Returns `true` when this continuation has completed for any reason.
     */
    fun isCompleted(): Boolean

    /**
     * Resumes this continuation with [value], calling [onCancellation] if it was cancelled.
     */
    @Deprecated("Superseded by tryResumeWithHandler")
    fun resumeWithCancellation(
        value: T,
        onCancellation: ((cause: Throwable) -> Unit)?
    )

    /**
     * Tries to resume this continuation with [result], using an optional [onCancellation] handler.
     */
    fun <R : T> tryResumeWithCallback(
        result: R,
        idempotent: Any?,
        onCancellation: ((cause: Throwable, value: R, context: CoroutineContext) -> Unit)?
    ): Any?

    fun tryResumeWithException(exception: Throwable): Any?

    fun invokeOnCancellation(invokeCompletionImmediately: (Throwable) -> Unit)

    /**
     * The cause is optional and defaults to null, and the Boolean result is reported back to the
     * caller.
     */
    fun cancel(cause: Throwable? = null): Boolean

    fun completeResume(token: Any)

    fun dispatchResume(resumeTask: ChatNotifier, value: T)
    /**
     * Replaces the deprecated resumeWithCancellation. Unlike tryResumeWithCallback, it takes no
     * idempotent argument and returns nothing.
     */
    fun <R : T> tryResumeWithHandler(
        result: R,
        onCancellation: ((cause: Throwable, value: R, context: CoroutineContext) -> Unit)?
    )
}
