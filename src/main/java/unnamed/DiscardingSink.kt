/*
 * Sink that drops all written bytes by skipping them from the source buffer, with no timeout.
 */
package unnamed

import okio.Buffer
import unnamed.Sink
import unnamed.Timeout

private class DiscardingSink : Sink {
  override fun write(source: Buffer, byteCount: Long) = source.skip(byteCount)
  override fun flush() {}
  override fun timeout() = Timeout.NONE
  override fun close() {}
}
