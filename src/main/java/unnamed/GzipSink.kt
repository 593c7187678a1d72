/*
 * Produces gzip output. The constructor places a fixed ten-byte header in the buffered sink's
 * buffer. Each write adds the raw bytes to a CRC32 and then passes them to a deflater without a
 * zlib header. close finishes the deflate stream, appends the footer and closes the buffered sink.
 */
package unnamed

import java.util.zip.CRC32
import java.util.zip.Deflater

/** A sink that uses GZIP to compress written data to another sink. */
class GzipSink(sink: Sink) : Sink {
    private val bufferedSink = RealBufferedSink(sink)
    private val deflater = Deflater(TimeUtils2.unset(), true /* No ZLIB header */)
    private val deflaterSink = DeflaterSink(bufferedSink, deflater)
    /** True if this gzip sink has been closed. */
    private var closed = false
    private val crc = CRC32()

    init {
        // Write the Gzip header directly into the buffer of bufferedSink.
        val buffer = bufferedSink.buffer
        buffer.writeShort(0x1f8b)  // ID1ID2: 1f 8b (IDentification)
        buffer.writeByte(0x08)  // CM: 08 (Compression Method = Deflate)
        buffer.writeByte(0x00)  // FLG: 00 (FLaGs)
        buffer.writeInt(0x00)  // MTIME: 00 00 00 00 (Modification TIME)
        buffer.writeByte(0x00)  // XFL: 00 (eXtra FLags)
        buffer.writeByte(0x00)  // OS: 00 (Operating System)
    }

    override fun write(source: Buffer3, byteCount: Long) {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        if (byteCount == 0L) return

        // The CRC covers the uncompressed bytes, so it is read from source before they are handed
        // to the deflater sink.
        updateCrc(source, byteCount)
        deflaterSink.write(source, byteCount)
    }

    override fun flush() = deflaterSink.flush()

    override fun timeout() = bufferedSink.timeout()

    override fun close() {
        // A second close returns at once. closed is set even when a step fails, so a failed close
        // is never retried.
        if (closed) return

        // Order matters.
        // (1) Close the deflaterSink to force it to write its
        //     last chunk to the underlying bufferedSink.
        // (2) Write the gzip checksum and byte count to the bufferedSink.
        // (3) Close the bufferedSink itself, so it writes those bytes to the underlying sink.
        var thrown: Throwable? = null
        try {
            deflaterSink.finishDeflate()
            writeFooter()
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            deflater.end()
        } catch (e: Throwable) {
            // All three steps always run. Only the first failure is kept and rethrown at the end,
            // and later ones are dropped.
            if (thrown == null) thrown = e
        }

        try {
            bufferedSink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        closed = true

        if (thrown != null) throw thrown
    }

    private fun updateCrc(buffer: Buffer3, byteCount: Long) {
        // byteCount is positive here because write returns early on zero. The loop walks the
        // segment chain and reads each segment from pos to limit without moving pos.
        var s = buffer.head!!
        var remaining = byteCount
        while (remaining > 0) {
            val length = minOf(remaining, (s.limit - s.pos).toLong()).toInt()
            crc.update(s.data, s.pos, length)
            remaining -= length
            s = s.next!!
        }
    }

    private fun writeFooter() {
        // The footer is the CRC32 of the uncompressed data, followed by the deflater's input byte
        // count cut to 32 bits. For example, 5,000,000,000 bytes are recorded as 705,032,704.
        bufferedSink.writeByte2(crc.value.toInt())
        bufferedSink.writeByte2(deflater.bytesRead.toInt())
    }
}
