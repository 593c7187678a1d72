/*
 * Schedules a delayed call per token that applies stop reason 3 after delayMillis, which is 90
 * minutes by default, and lets a pending call be cancelled. The map, guarded by lock, remembers
 * each token's runnable so that cancel can remove it from the scheduler.
 */
package unnamed

import java.util.concurrent.TimeUnit

class DebouncedLauncher @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkStopper,
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90),
) {
    private val lock = Any()
    private val pendingRunnables = mutableMapOf<IdHolder, Runnable>()

    fun schedule(token: IdHolder) {
        val runnable = Runnable {
            launcher.applyStopReason(
                reason = 3,
                idHolder = token,
            )
        }
        synchronized(lock = lock) {
            // Scheduling the same token again replaces its map entry, and the earlier runnable is
            // removed from the scheduler.
            val previous = pendingRunnables.put(token, runnable)
            if (previous != null) {
                runnableScheduler.remove(previous)
            }
            runnableScheduler.postDelayed(delayMillis, runnable)
        }
    }

    fun cancel(token: IdHolder) {
        val runnable = synchronized(lock = lock) {
            pendingRunnables.remove(token)
        }
        // The result is null when the token was never scheduled or was already cancelled, and in
        // that case the scheduler is left alone.
        if (runnable != null) {
            runnableScheduler.remove(runnable)
        }
    }
}
