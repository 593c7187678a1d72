/*
 * Presents an UpstreamSource as a Source, passing reads through the sink's upstream buffer view
 * and forwarding close.
 */
package unnamed

import java.io.IOException

internal class SourceAdapter(val delegate: UpstreamSource) : Source {
    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long =
        delegate.read(sink.asUpstreamBuffer(), byteCount)

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }
}
