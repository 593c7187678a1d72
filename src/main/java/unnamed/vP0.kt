/*
 * Wraps another pN3 and forwards write, flush, timeout and close to it without change. Subclasses
 * override single methods to step in while the rest keep passing through. The wrapped instance is
 * set once in the constructor and never replaced.
 */
package unnamed

import java.io.IOException

abstract class vP0(
        delegate: pN3
) : pN3 {
    private val delegate: pN3

    init {
        this.delegate = delegate
    }

    /**
     * Returns the same instance as delegate(); the two accessors differ only in their annotation.
     */
    @Km0
    fun _deprecated_delegate(): pN3 {
        return delegate
    }

    /** Returns the sink that this forwards all methods to. */
    fun delegate(): pN3 {
        return delegate
    }

    @Throws(IOException::class)
    override fun write(source: Ux, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    @Throws(IOException::class)
    override fun flush() {
        delegate.flush()
    }

    override fun timeout(): G44 {
        return delegate.timeout()
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    /**
     * Gives the runtime subclass name with the delegate's text, for example "MySink(<delegate>)".
     */
    override fun toString(): String {
        return javaClass.getSimpleName() + "(" + delegate + ")"
    }
}
