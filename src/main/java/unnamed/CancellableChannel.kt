/*
 * Sealed contract for a channel that is read with a time limit and cancelled with an optional
 * cause, exposing its closed state and cause.
 */
package unnamed

public sealed interface CancellableChannel {
    public val isClosed: Boolean
    public val closeCause: Throwable?

    /**
     * Receive from the channel into [dst], waiting at most [msTimeout].
     */
    public suspend fun receiveWithTimeout(dst: BufferWrapper, msTimeout: Long): Long

    /**
     * Cancel this channel with an optional [cause].
     */
    public fun cancel(cause: Throwable?): Boolean
}
