/*
 * Declares a buffered readable byte source that is also a NIO ReadableByteChannel and exposes its
 * Buffer4. It reads primitives, decimal longs, UTF-8 or charset strings, byte arrays and byte
 * strings. readTo and readAll move bytes into a Buffer4 or a BufferSink, and select matches
 * against Options, returning an Int. Every reading call except inputStream and peek declares
 * IOException, so Java callers must catch or rethrow it.
 */
package unnamed

import app.rtc.engine.io.ByteString2
import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset

interface BufferedSource : Source, ReadableByteChannel {
    val buffer: Buffer4

    @Throws(IOException::class)
    fun exhausted(): Boolean

    @Throws(IOException::class)
    fun require(byteCount: Long)

    @Throws(IOException::class)
    fun skip(byteCount: Long)

    @Throws(IOException::class)
    fun request(byteCount: Long): Boolean

    @Throws(IOException::class)
    fun readLong(): Long

    @Throws(IOException::class)
    fun readShort(): Short

    @Throws(IOException::class)
    fun readString(charset: Charset): String

    @Throws(IOException::class)
    fun readUtf8(): String

    @Throws(IOException::class)
    fun readUtf8(byteCount: Long): String

    @Throws(IOException::class)
    fun readTo(sink: Buffer4, byteCount: Long)

    @Throws(IOException::class)
    fun readByteArray(byteCount: Long): ByteArray

    @Throws(IOException::class)
    fun readByteString(byteCount: Long): ByteString2

    @Throws(IOException::class)
    fun readFully(sink: ByteArray)

    @Throws(IOException::class)
    fun readAll(sink: BufferSink): Long
    fun inputStream(): InputStream

    @Throws(IOException::class)
    fun select(options: Options): Int

    @Throws(IOException::class)
    fun readByte(): Byte

    @Throws(IOException::class)
    fun readDecimalLong(): Long

    @Throws(IOException::class)
    fun readInt(): Int

    fun peek(): BufferedSource
}
