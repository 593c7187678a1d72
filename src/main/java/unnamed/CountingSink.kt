/*
 * Forwards writes to a buffered sink, reporting each byte count with fixed attributes to a
 * progress counter.
 */
package unnamed

internal class CountingSink(
    private val delegate: BufferedSink,
    private val counter: ProgressCounter,
    private val attributes: Attributes,
) : Sink {

    override fun write(source: Buffer3, byteCount: Long) {
        delegate.write(source, byteCount)
        // Added only after the delegate write returns, so a write that throws goes uncounted.
        counter.add(byteCount, attributes)
    }

    override fun flush() {
        delegate.flush()
    }

    override fun timeout(): Timeout = delegate.timeout()

    override fun close() {
        delegate.emitCompleteSegments()
        delegate.close()
    }
}
