/*
 * Adapts a BufferedByteSource into a byte channel; isOpen and read both forward directly to the
 * wrapped delegate.
 */
package unnamed

import java.nio.ByteBuffer

class SourceByteChannel(
    source: BufferedByteSource,
) : ForwardingByteSource(source), BufferedReadableByteChannel {
    override fun isOpen(): Boolean = delegate().isOpen()
    override fun read(dst: ByteBuffer): Int = delegate().read(dst)
}
