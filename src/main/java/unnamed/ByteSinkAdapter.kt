/*
 * Each write wraps the source buffer in a BufferWrapper before forwarding it. timeout always
 * returns Timeout.NONE, so this adapter enforces no deadline.
 */
package unnamed

/**
 * A [Sink] that delegates its calls to a [ByteSink].
 */
internal class ByteSinkAdapter(val delegate: ByteSink) : Sink {
    override fun write(source: Buffer3, byteCount: Long) {
        delegate.writeFrom(BufferWrapper(source), byteCount)
    }

    override fun flush() {
        delegate.flush()
    }

    override fun timeout() = Timeout.NONE

    override fun close() {
        delegate.close()
    }
}
