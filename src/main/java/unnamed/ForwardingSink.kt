/*
 * Reports each written byte range to writeChunk, one buffer segment at a time, and then forwards
 * the full write unchanged to the delegate. close and flush only pass through to the delegate.
 */
package unnamed

/** A sink that hands every written chunk to [writeChunk] and then forwards the write to its delegate. */
abstract class ForwardingSink(private val delegate: Cj3) : Cj3 {

    private val shadow = Ux.c()

    override fun a2(source: Zi3, byteCount: Long) {
        f90.a(source).c0(shadow)

        var remaining = byteCount
        try {
            var segmentSize: Int = shadow.h(0L)
            while (segmentSize > 0 && remaining > 0L) {
                // Trims the last segment so at most byteCount bytes are reported; e.g. an
                // 8192-byte segment with 100 bytes remaining reports 100.
                segmentSize = minOf(segmentSize, remaining.toInt())

                val shadowSegment = shadow.e ?: error("Required value was null.")

                writeChunk(
                    data = shadowSegment,
                    segmentOffset = shadow.f,
                    segmentSize = segmentSize,
                )

                remaining -= segmentSize

                segmentSize = shadow.d()
            }
        } finally {
            // Released even if writeChunk throws; in that case the exception skips the delegate
            // write below.
            shadow.close()
        }

        // Runs only after every chunk has been reported.
        delegate.a2(source, byteCount)
    }

    override fun close() {
        delegate.close()
    }

    override fun flush() {
        delegate.flush()
    }

    /**
     * Receives the given [data] segment before it is forwarded.
     *
     * This method can be used by subclasses as a lower level API to process chunks as they are
     * written.
     */
    protected abstract fun writeChunk(data: ByteArray, segmentOffset: Int, segmentSize: Int)
}
