/*
 * Adapts a plain Runnable to TimedRunnable by forwarding run, and prints its class, hex address,
 * delay and flag in toString.
 */
package unnamed

internal class RunnableTask(@JvmField val runnable: Runnable, delayed: Long, enabled: Boolean) : TimedRunnable(delayed, enabled) {
    override fun run() {
        runnable.run()
    }

    override fun toString(): String {
        return "Task[" + classSimpleName(runnable) + "@" + hexAddress(runnable) + ", " + delayed + ", " + formatFlag(enabled) + "]"
    }
}
