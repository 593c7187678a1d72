/*
 * An Executor that runs each task at once on the calling thread.
 */
package unnamed

import java.util.concurrent.Executor

private object DirectExecutor : Executor {
    override fun execute(r: Runnable) {
        r.run()
    }
}
