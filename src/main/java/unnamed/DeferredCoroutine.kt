/*
 * A coroutine that exposes its result as a DeferredValue by casting the internal completion value
 * to T. The active flag decides whether it starts immediately.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine

private open class DeferredCoroutine<T>(
    parentContext: CoroutineContext,
    active: Boolean
) : AbstractCoroutine<T>(parentContext, initParentJob = true, active = active), DeferredValue<T> {
    override suspend fun await(): T = awaitInternal() as T

    override fun getCompleted(): T = getCompletedInternal() as T
}
