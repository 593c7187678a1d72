/*
 * Declares a buffered byte reader that is both a Source and a NIO ReadableByteChannel, so
 * channel-based code can use it too. Callers check or wait for data with exhausted, require or
 * request. They then consume it as fixed-width integers in big- or little-endian order, decimal or
 * hexadecimal numbers, byte strings, byte arrays or text. Every reading method may throw
 * IOException.
 */
package unnamed

import okio.ByteString
import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset

interface BufferedByteSource : Source, ReadableByteChannel {
  @get:Serializer
  val buffer: Buffer

  /**
   * A second accessor for the same kind of Buffer, without the annotation on the buffer getter.
   */
  val bufferInternal: Buffer

  @Throws(IOException::class)
  fun exhausted(): Boolean

  /**
   * Has no result, so it can signal a shortfall only by throwing; request reports one as a Boolean
   * instead.
   */
  @Throws(IOException::class)
  fun require(byteCount: Long)

  @Throws(IOException::class)
  fun request(byteCount: Long): Boolean

  @Throws(IOException::class)
  fun readByte(): Byte

  @Throws(IOException::class)
  fun readShort(): Short

  @Throws(IOException::class)
  fun readShortLe(): Short

  @Throws(IOException::class)
  fun readInt(): Int

  @Throws(IOException::class)
  fun readIntLe(): Int

  @Throws(IOException::class)
  fun readLong(): Long

  @Throws(IOException::class)
  fun readLongLe(): Long

  @Throws(IOException::class)
  fun readDecimalLong(): Long

  @Throws(IOException::class)
  fun readHexadecimalLong(): Long

  @Throws(IOException::class)
  fun readByteString(): ByteString

  @Throws(IOException::class)
  fun readByteString(byteCount: Long): ByteString

  @Throws(IOException::class)
  fun select(options: Options): Int

  @Throws(IOException::class)
  fun readByteArray(): ByteArray

  @Throws(IOException::class)
  fun readByteArray(byteCount: Long): ByteArray

  @Throws(IOException::class)
  fun readFully(sink: ByteArray)

  @Throws(IOException::class)
  fun readFully(sink: Buffer, byteCount: Long)

  @Throws(IOException::class)
  fun readAll(sink: Sink): Long

  @Throws(IOException::class)
  fun readUtf8(byteCount: Long): String

  @Throws(IOException::class)
  fun readUtf8LineStrict(): String

  @Throws(IOException::class)
  fun readUtf8LineStrict(limit: Long): String

  @Throws(IOException::class)
  fun readString(charset: Charset): String

  @Throws(IOException::class)
  fun indexOf(bytes: ByteString): Long

  @Throws(IOException::class)
  fun indexOfElement(targetBytes: ByteString): Long

  @Throws(IOException::class)
  fun rangeEquals(
    offset: Long,
    bytes: ByteString
  ): Boolean

  fun inputStream(): InputStream

  @Throws(IOException::class)
  fun skip(byteCount: Long)

  /**
   * Returns another BufferedByteSource, so a peek offers every reading method of the source it
   * came from.
   */
  fun peek(): BufferedByteSource
}
