/*
 * Implements Closeable and Flushable with close and flush methods that do nothing.
 */
package unnamed

import java.io.Closeable
import java.io.Flushable

class ClosableFlushable : Closeable, Flushable {
    override fun close() {
        // no-op
    }

    override fun flush() {
        // no-op
    }
}
