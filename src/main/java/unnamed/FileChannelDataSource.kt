/*
 * Reads and writes byte ranges at absolute positions of one FileChannel. Every override is
 * synchronized on the instance. Transfers first move the channel's single shared position, and an
 * unsynchronized concurrent call could move it between the seek and the read or write.
 */
package unnamed

import java.nio.ByteBuffer
import java.nio.channels.FileChannel

class FileChannelDataSource constructor(
  isSourceOnly: Boolean,
  private val channel: FileChannel
) : OJ0(isSourceOnly) {
  @Synchronized override fun n() {
    channel.close()
  }

  @Synchronized override fun o() {
    channel.force(true)
  }

  @Synchronized override fun r(): Long {
    return channel.size()
  }

  @Synchronized override fun s(
    position: Long,
    buf: ByteArray,
    offset: Int,
    length: Int
  ) {
    channel.position(position)
    val buffer = ByteBuffer.wrap(buf, offset, length)
    channel.write(buffer)
  }

  // Returns -1 only when the end is reached before any byte was read.
  @Synchronized override fun p(
    absolutePosition: Long,
    target: ByteArray,
    offset: Int,
    requestedLength: Int
  ): Int {
    channel.position(absolutePosition)
    val buffer = ByteBuffer.wrap(target, offset, requestedLength)
    var totalBytesRead = 0
    // Loops because one read may return fewer bytes than asked. When requestedLength is 0, the
    // loop is skipped and 0 is returned.
    while (totalBytesRead < requestedLength) {
      val bytesRead = channel.read(buffer)
      if (bytesRead == -1) {
        return if (totalBytesRead == 0) -1 else totalBytesRead
      }
      totalBytesRead += bytesRead
    }
    return totalBytesRead
  }
}
