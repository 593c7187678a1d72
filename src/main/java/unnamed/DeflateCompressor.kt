/*
 * Compresses a caller's buffer in place with raw deflate, with no zlib header because nowrap is
 * true. The output is staged in a private buffer and then moved back into the caller's buffer.
 */
package unnamed

import java.io.Closeable
import java.io.IOException
import java.util.zip.Deflater
import okio.Buffer
import okio.ByteString as ByteString2
import okio.DeflaterSink

class DeflateCompressor(
    private val resetOnFlush: Boolean
) : Closeable {
    private val buffer = Buffer()

    private val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)

    private val deflaterSink = DeflaterSink(buffer, deflater)

    @Throws(IOException::class)
    fun compress(buffer: Buffer) {
        // The staging buffer must be empty, so output from an earlier call must already have been
        // moved out of it.
        require(this.buffer.size == 0L)

        // When this is set, the deflater forgets earlier input, so each call is compressed
        // independently of the ones before it.
        if (resetOnFlush) {
            deflater.reset()
        }

        deflaterSink.write(buffer, buffer.size)
        deflaterSink.flush()

        if (endsWithSyncMarker(this.buffer, defaultColor())) {
            val truncateLength = this.buffer.size - 4

            this.buffer.readAndWriteUnsafe().use { it.resizeBuffer(truncateLength) }
        } else {
            this.buffer.writeByte(0)
        }

        buffer.write(this.buffer, this.buffer.size)
    }

    private fun endsWithSyncMarker(buffer: Buffer, suffix: ByteString2): Boolean {
        return buffer.rangeEquals(buffer.size - suffix.size, suffix)
    }

    @Throws(IOException::class)
    override fun close() {
        deflaterSink.close()
    }
}
