/*
 * Turns a coroutine context into a scope that cancels that context when closed, so it can be used
 * with use.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class CloseableCoroutineScope(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {
    override fun close() {
        coroutineContext.cancel()
    }
}
