/*
 * Sink that takes byteCount bytes from a Buffer per write and exposes a Timeout; write, flush and
 * close may throw IOException.
 */
package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

interface BufferSink : Closeable, Flushable {
    @Throws(IOException::class)
    fun write(source: Buffer, byteCount: Long)

    fun timeout(): Timeout

    @Throws(IOException::class)
    override fun close()

    @Throws(IOException::class)
    override fun flush()

}
