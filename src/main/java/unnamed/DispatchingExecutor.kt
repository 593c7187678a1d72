/*
 * Executor that passes each runnable to DispatchedTaskUtils.dispatchSafely with the scope when
 * dispatch is needed, and otherwise runs it at once on the caller's thread. scope must be assigned
 * before execute or toString is called.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext
import java.util.concurrent.Executor

internal class DispatchingExecutor : Executor {
    lateinit var scope: ChatNotifier

    override fun execute(runnable: Runnable) {
        if (DispatchedTaskUtils.isDispatchNeeded(scope, EmptyCoroutineContext)) {
            DispatchedTaskUtils.dispatchSafely(scope, EmptyCoroutineContext, runnable)
        } else {
            runnable.run()
        }
    }

    override fun toString(): String = scope.toString()
}
