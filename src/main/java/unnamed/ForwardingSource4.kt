/*
 * Base source that passes read, timeout and close straight to a wrapped Source2, so subclasses
 * override only what they change.
 */
package unnamed

import java.io.IOException

public abstract class ForwardingSource4(
    @get:JvmName("delegate") public val delegate: Source2,
) : Source2 {
    @Km0
    public fun deprecatedDelegate(): Source2 = delegate

    @Throws(IOException::class)
    override fun read(sink: Ux, byteCount: Long): Long =
        delegate.read(sink, byteCount)

    override fun timeout(): G44 = delegate.timeout()

    @Throws(IOException::class)
    override fun close(): Unit = delegate.close()

    /**
     * Shows the concrete subclass name wrapping the delegate's own string.
     */
    override fun toString(): String = "${javaClass.simpleName}($delegate)"
}
