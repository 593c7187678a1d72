/*
 * Writable channel that passes isOpen and write straight to the object returned by a() from its q0
 * base.
 */
package unnamed

import java.io.IOException
import java.nio.ByteBuffer

class ForwardingByteChannel(sink: dy) : q0(sink),
    WritableChannel {
    override fun isOpen(): Boolean {
        return a().isOpen()
    }

    @Throws(IOException::class)
    override fun write(src: ByteBuffer): Int {
        return a().write(src)
    }
}
