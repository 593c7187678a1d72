/*
 * Declares a flow source that can be rebuilt with another coroutine context, buffer capacity or
 * overflow policy, returning a new FlowSource2 of the same element type.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.channels.BufferOverflow

/**
 * A [FlowSource2] that can be fused with a context, a buffer capacity and an overflow behavior.
 */
interface FusableFlow<out T> : FlowSource2<T> {
    fun fuse(
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = -3,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    ): FlowSource2<T>
}
