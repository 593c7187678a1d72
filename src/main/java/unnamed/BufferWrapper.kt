/*
 * Adapts a Buffer3 to the channel, readable and writable interfaces by passing every call to the
 * wrapped buffer. Equality, hash code and toString all come from that buffer, so two wrappers
 * around equal buffers are equal. The no-argument constructor wraps a new Buffer3.
 */
package unnamed

import java.nio.ByteBuffer

class BufferWrapper(val buffer: Buffer3) : BufferedReadableByteChannel, ReadableAdapter {

    constructor() : this(Buffer3())

    override fun close() = buffer.close()

    override fun isOpen() = buffer.isOpen()

    override fun read(dst: ByteBuffer) = buffer.read(dst)

    fun size(): Long = buffer.size()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BufferWrapper) return false
        return buffer == other.buffer
    }

    override fun flush() = buffer.flush()

    override fun isEndOfStream() = buffer.isEndOfStream()

    override fun readRemaining() = buffer.readRemaining()

    /**
     * Moves up to byteCount bytes into the sink's inner buffer and returns the count that
     * buffer.read reports.
     */
    override fun readTo(sink: BufferWrapper, byteCount: Long): Long {
        return buffer.read(sink.buffer, byteCount)
    }

    override fun readUtf8(): String {
        return buffer.readUtf8()
    }

    /**
     * Returns the wrapper itself rather than the inner buffer, so callers stay on the adapter
     * interface.
     */
    override fun buffer() = this

    override fun hashCode() = buffer.hashCode()

    override fun clearTimeout() = buffer.clearTimeout()

    /**
     * The source is first converted with toSource, then the inner buffer reads all of it and
     * returns the byte count.
     */
    override fun writeAllFrom(source: Writable): Long = buffer.writeAll(toSource(source))

    override fun write(src: ByteBuffer) = buffer.write(src)

    override fun write(source: ByteArray, offset: Int, byteCount: Int) =
        buffer.write(source, offset, byteCount)

    override fun writeFrom(source: BufferWrapper, byteCount: Long) {
        buffer.write(toBuffer(source), byteCount)
    }

    override fun writeUtf8(string: String, startIndex: Int, endIndex: Int) =
        buffer.writeUtf8(string, startIndex, endIndex)

    override fun toString() = buffer.toString()
}
