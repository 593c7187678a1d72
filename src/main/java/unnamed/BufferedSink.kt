/*
 * Declares a buffered byte sink that is also a NIO writable channel. Write methods return the sink
 * itself so calls can be chained. Bytes are staged in the buffer exposed by buffer2, and emit,
 * emitCompleteSegments and flush are the calls that move staged data onward. Nearly every method
 * declares IOException because an implementation may write through at any point.
 */
package unnamed

import java.io.IOException
import java.io.OutputStream
import java.nio.channels.WritableByteChannel
import okio.ByteString

interface BufferedSink : pN3, WritableByteChannel {
    /** Returns this sink's internal buffer.  */
    fun buffer2(): Buffer3

    @Throws(IOException::class)
    fun emit(): BufferedSink

    @Throws(IOException::class)
    fun emitCompleteSegments(): BufferedSink

    @Throws(IOException::class)
    fun write(source: ByteArray): BufferedSink
    @Throws(IOException::class)
    fun writeAll(source: Source2): Long
    @Throws(IOException::class)
    fun writeByteString(byteString: ByteString): BufferedSink

    /**
     * Writes `byteCount` bytes of `source`, starting at `offset`.
     */
    @Throws(IOException::class)
    fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink
    @Throws(IOException::class)
    override fun flush()

    @Throws(IOException::class)
    fun writeByte(b: Int): BufferedSink

    @Throws(IOException::class)
    fun writeShort(s: Int): BufferedSink

    @Throws(IOException::class)
    fun writeInt(i: Int): BufferedSink
    @Throws(IOException::class)
    fun writeHexadecimalUnsignedLong(v: Long): BufferedSink

    fun outputStream2(): OutputStream
    @Throws(IOException::class)
    fun writeUtf8(string: String): BufferedSink

    /**
     * Unlike write(source, offset, byteCount), this takes an end index rather than a count, so the
     * range covers beginIndex up to but not including endIndex.
     */
    @Throws(IOException::class)
    fun writeUtf8Range(string: String, beginIndex: Int, endIndex: Int): BufferedSink
    @Throws(IOException::class)
    fun writeDecimalLong(v: Long): BufferedSink
}
