/*
 * Wraps an upstream flow as a ChannelFlow so that buffer, flowOn and similar operators can fuse
 * into it. When fusion happens, create rebuilds the wrapper with the merged context, capacity and
 * overflow policy. When collection needs no channel, it goes straight to the upstream flow.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Channel flow operator that collects the upstream flow unchanged.
 */
class SourceChannelFlow<T> constructor(
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    // -3: optional channel, no channel of its own unless one is needed
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, T>(flow, context, capacity, onBufferOverflow) {

    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> = SourceChannelFlow(flow, context, capacity, onBufferOverflow)

    /**
     * Callers that ask for channel operators to be dropped get the upstream flow itself rather
     * than this wrapper.
     */
    override fun dropChannelOperators(): Flow<T> = flow
    override suspend fun flowCollect(collector: FlowCollector<T>) = flow.collect(collector)
}
