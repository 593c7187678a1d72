/*
 * Adapts a Kotlin function to Runnable, calling it on every run.
 */
package unnamed

internal class FunctionRunnable(
    private val trigger: () -> Unit
) : Runnable {
    override fun run() {
        trigger()
    }
}
