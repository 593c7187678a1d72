/*
 * Passes reads through to a wrapped Source2 and reports each positive byte count to a
 * ProgressCounter with fixed attributes; close and timeout just delegate.
 */
package unnamed

class CountingSource(
    private val delegate: Source2,
    private val counter: ProgressCounter,
    private val attributes: Attributes,
) : Source2 {
    override fun close() {
        delegate.close()
    }

    override fun read(sink: Buffer3, byteCount: Long): Long {
        val bytesRead = delegate.read(sink, byteCount)
        if (bytesRead > 0) {
            counter.add(bytesRead, attributes)
        }
        return bytesRead
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }
}
