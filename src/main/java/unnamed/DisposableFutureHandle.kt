/*
 * Adapts a Future to JobHandle, so disposing cancels pending work while a task that is already
 * running continues to completion.
 */
package unnamed

import java.util.concurrent.Future

/**
 * Exposes a [Future] as a [JobHandle]; disposing cancels it without interrupting.
 */
private class DisposableFutureHandle(private val future: Future<*>) : JobHandle {
    override fun dispose() {
        future.cancel(false)
    }

    override fun toString(): String = "DisposableFutureHandle[$future]"
}
