/*
 * When run, stops a token's work through the processor, taking the foreground stop path when the
 * foreground flag is set, and logs the spec id with the processor's boolean result.
 */
package unnamed

/**
 * A [Runnable] that asks the processor to stop the work of a [StartStopToken].
 */
class StopWorkRunnable @JvmOverloads constructor(
    private val processor: WorkProcessor,
    private val token: StartStopToken,
    private val foreground: Boolean,
    private val stopReason: Int = -512,
) : Runnable {
    override fun run() {
        val isStopped = if (foreground) {
            processor.stopForegroundWork(token, stopReason)
        } else {
            processor.stopWork(token, stopReason)
        }
        Logger.getInstance().debug(
            Logger.createTag("StopWorkRunnable"),
            "StopWorkRunnable for " + token.id.workSpecId + "; Processor.stopWork = " + isStopped,
        )
    }
}
