/*
 * Wraps a source so that every read is counted against an expected byte total, and raises an
 * IOException when the stream ends short of that total or runs past it. Each read adds to a
 * running count. When enforcement is on, each request is capped at the bytes still owed, and end
 * of stream is reported once the total is reached.
 */
package unnamed

import java.io.IOException
import kotlin.math.min

/**
 * A source that reads from another source and throws an [IOException] when that source ends before
 * the expected number of bytes or yields more than that.
 *
 * If expected to enforce the expected length, this class will not consume bytes past the expected
 * length.
 */
class FixedLengthSource(
        delegate: Source,
        private val expectedLength: Long,
        private val enforceLength: Boolean
) : ForwardingSource(delegate) {
    /**
     * Running total of bytes delivered across all reads on this instance. It only ever grows.
     */
    private var bytesRead: Long = 0

    /**
     * Keeps only the first [byteCount] bytes in [sink] and discards the rest.
     */
    private fun restoreSinkBytes(sink: Buffer, byteCount: Long) {
        val resetBuffer = Buffer()
        resetBuffer.O1(sink)
        sink.write(resetBuffer, byteCount)
        resetBuffer.f()
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        val reportedBytesToRead = when {
            bytesRead > expectedLength -> 0L
            enforceLength -> {
                val remainingInProvider = expectedLength - bytesRead
                // With enforcement on, a stream that has been fully read reports end (-1) without
                // calling the delegate, so no byte past the total is consumed.
                if (remainingInProvider == 0L) {
                    return -1
                }
                min(byteCount, remainingInProvider)
            }
            else -> byteCount
        }
        val readBytes = super.read(sink, reportedBytesToRead)
        if (readBytes != -1L) {
            bytesRead += readBytes
        }
        // Example with an expected total of 10: reading 8 and then getting -1 throws because the
        // stream is short. With enforcement off, reading 6 and then 6 more gives 12, so the extra
        // bytes are trimmed from the sink and the read throws.
        if ((bytesRead < expectedLength && readBytes == -1L) || (bytesRead > expectedLength)) {
            if (readBytes > 0 && bytesRead > expectedLength) {
                // Remove the bytes read past the expected length from the sink.
                restoreSinkBytes(sink, sink.u0() - (bytesRead - expectedLength))
            }
            // The number of bytes read does not match the expected length.
            throw IOException("expected $expectedLength bytes but got $bytesRead")
        }
        return readBytes
    }
}
