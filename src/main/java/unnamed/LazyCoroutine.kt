/*
 * Wraps a block as a coroutine that starts inactive, using this object as both its receiver and
 * its completion, so the block runs only when the job is started.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CoroutineScope

/**
 * Deferred coroutine that runs its block only once it is started.
 */
internal class LazyCoroutine<T>(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : DeferredCoroutine<T>(parentContext, active = false) {
    private val coroutine = block.createCoroutineUnintercepted(this, this)
    override fun onStart() {
        // Called on start, so the body created above begins only here, through a cancellable
        // start.
        coroutine.startCoroutineCancellable(this)
    }
}
