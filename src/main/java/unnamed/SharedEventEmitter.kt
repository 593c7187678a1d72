/*
 * Publishes events on a shared flow that keeps no replay and buffers up to 16 items, discarding
 * the oldest when full.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SharedEventEmitter : ActionHandler {
    override val events: MutableSharedFlow<Event2> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override suspend fun handle(event: Event2) = events.emit(event)
    /**
     * Because overflow drops old events, tryEmit always succeeds and emit never suspends. With no
     * subscribers, events are simply lost.
     */
    override fun canHandle(event: Event2): Boolean = events.tryEmit(event)
}
