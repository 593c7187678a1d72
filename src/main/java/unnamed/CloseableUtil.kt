/*
 * Closes a resource while an earlier error may be in flight, so that a close failure does not hide
 * that earlier error.
 */
package unnamed

import java.io.Closeable

/**
 * Closes [closeable]; when [e] is given, a failure while closing is added to [e] as suppressed.
 */
fun closeAndSuppress(closeable: Closeable?, e: Throwable?) {
    closeable?.let {
        // With no pending error, any exception thrown by `close()` propagates to the caller
        // unchanged.
        if (e == null) {
            it.close()
        } else {
            try {
                it.close()
            } catch (closeException: Throwable) {
                ExceptionSuppressor.addSuppressed(e, closeException)
            }
        }
    }
}
