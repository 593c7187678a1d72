/*
 * Reference-counted wrapper that closes its Closeable only when super.finishAndClose returns true.
 */
package unnamed

import java.io.Closeable

open class AutoClosingSource(private val closeable: Closeable) : RefCountedObject() {

    override fun finishAndClose(): Boolean {
        val result = super.finishAndClose()
        if (result) closeable.close()
        return result
    }
}
