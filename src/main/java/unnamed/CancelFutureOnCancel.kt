/*
 * Cancels the wrapped Future whenever b is called, passing false so a task already running is left
 * uninterrupted.
 */
package unnamed

import java.util.concurrent.Future

internal class CancelFutureOnCancel(
    private val future: Future<*>
) : kotlinx.coroutines.d {

    /**
     * Cancel this future on cancel.
     */
    override fun b(cause: Throwable?) {
        future.cancel(false)
    }

    /**
     * Return the string summary.
     */
    override fun toString(): String = "CancelFutureOnCancel[$future]"
}
