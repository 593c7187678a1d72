/*
 * Adapts a Writable into a Source2: reads wrap the sink for delegate.readTo, close is forwarded,
 * and no timeout applies.
 */
package unnamed

/** A source that reads by letting [delegate] write into the given sink. */
internal class ForwardingSource2(val delegate: Writable) : Source2 {
    override fun read(sink: Buffer3, byteCount: Long): Long {
        return delegate.readTo(BufferWrapper(sink), byteCount)
    }

    override fun timeout(): Timeout {
        return Timeout.NONE
    }

    override fun close() {
        delegate.close()
    }
}
