/*
 * Queues tasks and hands them one at a time to the wrapped executor. Each wrapper calls
 * scheduleNext in finally, so the next task starts only after the previous one ends, even if it
 * threw.
 */
package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs submitted tasks one after another on [executor]. */
class SerialExecutor(private val executor: Executor) : Executor {

    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null
    private val syncLock = Any()

    override fun execute(command: Runnable) {
        synchronized(syncLock) {
            tasks.offer(Runnable {
                try {
                    command.run()
                } finally {
                    scheduleNext()
                }
            })
            // A null active means nothing is running, so the chain is started here. Otherwise the
            // running task's finally will pick up this task.
            if (active == null) {
                scheduleNext()
            }
        }
    }

    fun scheduleNext() {
        synchronized(syncLock) {
            val next = tasks.poll()
            // When the queue is empty, active becomes null, so the next execute call restarts the
            // chain.
            active = next
            if (next != null) {
                executor.execute(next)
            }
        }
    }
}
