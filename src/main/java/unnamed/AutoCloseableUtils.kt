/*
 * Closes a resource without letting a close error mask an earlier failure.
 */
package unnamed

/**
 * Utilities for [AutoCloseable] interface
 */
public object AutoCloseableUtils {

    /**
     * Closes the given [closeable]. If [throwable] is non-null, an error thrown while closing is added to it
     * as a suppressed exception instead of being thrown.
     */
    public fun closeWithSuppressed(closeable: AutoCloseable?, throwable: Throwable?) {
        closeable ?: return
        // A null throwable lets close errors propagate. Otherwise they are attached to the pending
        // throwable as suppressed exceptions.
        if (throwable == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (throwable2: Throwable) {
                throwable.addSuppressed(throwable2)
            }
        }
    }
}
