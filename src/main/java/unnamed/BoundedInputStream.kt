/*
 * Wraps an InputStream and forwards read, skip and close to it. Its available() count stays at the
 * starting value until any read returns -1, and then it drops to zero.
 */
package unnamed

import java.io.InputStream

internal class BoundedInputStream(private val delegate: InputStream) : InputStream() {
    private var remaining = 1 shl 30 // 1GB

    /**
     * If [value] is -1 (EOF) then set [remaining] to zero and then return -1;
     * otherwise return value.
     */
    private fun trackEof(value: Int): Int {
        if (value == -1) remaining = 0
        return value
    }

    /**
     * Before EOF this returns 1 shl 30, which is 1,073,741,824; reads that stop short of EOF do
     * not lower it.
     */
    override fun available(): Int {
        return remaining
    }

    override fun close() {
        delegate.close()
    }

    override fun read(): Int {
        return trackEof(delegate.read())
    }

    /**
     * skip goes straight to the delegate and leaves remaining unchanged.
     */
    override fun skip(n: Long): Long {
        return delegate.skip(n)
    }

    override fun read(buffer: ByteArray): Int {
        return trackEof(delegate.read(buffer))
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return trackEof(delegate.read(buffer, offset, length))
    }
}
