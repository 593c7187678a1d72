/*
 * Runnable that, when run, passes the dispatcher and Unit to continuation.z.
 */
package unnamed

private class ResumeContinuationRunnable(
    private val dispatcher: N90,
    private val continuation: dE<in Unit>,
) : Runnable {
    override fun run() {
        continuation.z(dispatcher, Unit)
    }
}
