/*
 * Deferred value on JobSupport that callers complete once through onValue or onFailure; both go
 * through u0, a failure first wrapped in HandledThrowable.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport

internal class CompletableDeferredImpl<T>(parent: Job?) : JobSupport(true), SendChannel3<T> {
    init { o0(parent) }
    override val onAwait: AwaitSelectClause<T> get() = f0() as AwaitSelectClause<T>
    /**
     * Both results are unchecked casts, so a value of the wrong type fails only where T is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getCompleted(): T = a0() as T
    @Suppress("UNCHECKED_CAST")
    override suspend fun await(): T = H() as T
    override fun onValue(value: T): Boolean = u0(value)
    override fun onFailure(exception: Throwable): Boolean = u0(HandledThrowable(exception))

    override fun g0(): Boolean = true
}
