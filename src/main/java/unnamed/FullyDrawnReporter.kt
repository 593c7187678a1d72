/*
 * Records, under one lock, whether the screen has been reported fully drawn, and runs queued
 * callbacks when that flag is set. markFullyDrawn and runIfIdle both synchronize on lock.
 * runIfIdle is reached through reportRunnable and calls reportFullyDrawn, then markFullyDrawn,
 * only when pendingCount is zero and fullyDrawn is still false.
 */
package unnamed

import java.util.concurrent.Executor

/**
 * Tracks whether the screen has been reported as fully drawn. Once that happens,
 * every pending listener is invoked once and then dropped.
 */
class FullyDrawnReporter(
    private val executor: Executor,
    private val reportFullyDrawn: () -> Unit
) {

    private val lock = Object()
    private var reportPending = false
    private var pendingCount = 0

    private val reportRunnable = Runnable { runIfIdle(this) }

    private var fullyDrawn = false
    private val listeners = mutableListOf<() -> Unit>()

    fun markFullyDrawn() = synchronized(lock) {
        fullyDrawn = true
        listeners.forEach { it.invoke() }
        listeners.clear()
    }

    val isFullyDrawn: Boolean get() = synchronized(lock) { fullyDrawn }

    companion object {
        // Reports once nothing is pending and no report has been made yet.
        private fun runIfIdle(reporter: FullyDrawnReporter) = synchronized(reporter.lock) {
            reporter.reportPending = false
            if (reporter.pendingCount == 0 && !reporter.fullyDrawn) {
                reporter.reportFullyDrawn()
                // Taking lock again here works because JVM monitors are reentrant, and runIfIdle
                // already holds it.
                reporter.markFullyDrawn()
            }
        }
    }
}
