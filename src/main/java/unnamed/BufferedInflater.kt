/*
 * Decompresses raw deflate chunks with one Inflater kept across calls. When noWrap is true, the
 * inflater is reset before each chunk.
 */
package unnamed

import java.io.Closeable
import java.io.IOException
import java.util.zip.Inflater

internal class BufferedInflater(
    private val noWrap: Boolean
): Closeable {
    private val buffer = Buffer4()
    private val inflater = Inflater(true)
    private val inflaterSource = InflaterSource(buffer as ByteSource, inflater)

    @Throws(IOException::class)
    fun inflate(buffer: Buffer4) {
        // Each call must start with the internal buffer empty, meaning the previous chunk was
        // fully consumed.
        require(this.buffer.size() == 0L) { "Failed requirement." }

        if (noWrap) {
            inflater.reset()
        }

        this.buffer.writeAll(buffer)
        this.buffer.writeInt(65535)
        // The loop reads until the inflater has consumed every byte queued here. Output goes into
        // the caller's buffer, which writeAll has just drained.
        val totalBytesToRead = inflater.bytesRead + this.buffer.size()
        do {
            inflaterSource.read(buffer, Long.MAX_VALUE)
        } while (inflater.bytesRead < totalBytesToRead)
    }

    @Throws(IOException::class)
    override fun close() {
        inflaterSource.close()
    }
}
