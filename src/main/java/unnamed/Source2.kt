/*
 * Closeable byte source contract: read up to byteCount bytes into a Ux sink, and expose a G44
 * timeout.
 */
package unnamed

import java.io.Closeable
import java.io.IOException

public interface Source2 : Closeable {
    @Throws(IOException::class)
    public fun read(sink: Ux, byteCount: Long): Long

    /** Returns the timeout for this source. */
    public fun timeout(): G44

    @Throws(IOException::class)
    override fun close()
}
