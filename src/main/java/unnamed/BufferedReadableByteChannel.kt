/*
 * Byte source that can also be read as a channel, with checks for exhaustion and whole-content
 * reads.
 */
package unnamed

import java.io.IOException
import java.nio.channels.ReadableByteChannel

/**
 * A buffered [ByteSource] that can also be read as a [ReadableByteChannel].
 */
public interface BufferedReadableByteChannel : ByteSource, ReadableByteChannel {
    @Throws(IOException::class)
    public fun isExhausted(): Boolean

    @Throws(IOException::class)
    public fun readAllBytes(): ByteArray
}
