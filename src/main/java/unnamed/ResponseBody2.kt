/*
 * Wraps a response payload whose content type, length and BufferedSource come from a subclass, and
 * decodes it as text. Both string and charStream pick the charset through
 * IoUtils.readBomAsCharset, using the content type's charset, or UTF-8, as the fallback. string
 * reads the whole source and then closes it. charStream builds one BomAwareReader lazily and
 * returns that same reader on later calls. The companion creates bodies from an existing source or
 * from a byte array.
 */
package unnamed

import java.io.Closeable
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

abstract class ResponseBody2 : Closeable {
    abstract val contentType: MediaType?
    abstract fun contentLength(): Long
    abstract fun source(): BufferedSource

    /**
     * UTF-8 is passed as the default to charset and is also used when contentType is null.
     */
    private val charset: Charset
        get() {
            val ct = contentType
            return ct?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
        }

    override fun close() {
        IoUtils.closeQuietly(source())
    }

    @Throws(IOException::class)
    fun string(): String {
        // use closes the source after reading, including when the read throws.
        return source().use { it.readString(IoUtils.readBomAsCharset(it, charset)) }
    }

    private var reader: Reader? = null
    fun charStream(): Reader {
        // The reader is kept in a field, so repeated calls share one reader and its read position.
        return reader ?: BomAwareReader(source(), charset).also { reader = it }
    }

    class BomAwareReader(
        private val source: BufferedSource,
        private val charset: Charset,
    ) : Reader() {
        private var closed: Boolean = false
        private var delegate: Reader? = null

        override fun close() {
            closed = true
            // Only one of the two is closed: the InputStreamReader if a read already created it,
            // otherwise the source.
            delegate?.close() ?: source.close()
        }

        @Throws(IOException::class)
        override fun read(
            cbuf: CharArray,
            off: Int,
            len: Int,
        ): Int {
            if (closed) throw IOException("Stream closed")

            // readBomAsCharset picks the charset on the first read only; later reads reuse the
            // saved InputStreamReader.
            val delegate = delegate
                ?: InputStreamReader(
                    source.inputStream(),
                    IoUtils.readBomAsCharset(source, charset),
                ).also { this.delegate = it }

            return delegate.read(cbuf, off, len)
        }
    }

    companion object {
        fun BufferedSource.asResponseBody(contentType: MediaType?, contentLength: Long): ResponseBody2 = ResponseBodyFromSource(this, contentType, contentLength)

        fun ByteArray.toResponseBody(
            contentType: MediaType? = null,
        ): ResponseBody2 {
            // Writes the bytes into a new Buffer4 and reports the array size as the content
            // length; for example, a 12-byte array gives a length of 12.
            val buffer = Buffer4().write(this)
            return buffer.asResponseBody(contentType, this.size.toLong())
        }

        @LegacyApi
        @JvmStatic
        fun create(contentType: MediaType?, contentLength: Long, content: BufferedSource): ResponseBody2 = content.asResponseBody(contentType, contentLength)
    }
}
