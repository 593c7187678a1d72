/*
 * Sends coroutine tasks to SharedScheduler as tail dispatches, with fair set only for yields, and
 * names itself Dispatchers.IO in toString.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Dispatcher reported as `Dispatchers.IO` that hands its tasks to the shared scheduler.
 */
internal object IoDispatcher : ChatNotifier() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        SharedScheduler.dispatchWithContext(block, tailDispatch = true, fair = false)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        SharedScheduler.dispatchWithContext(block, tailDispatch = true, fair = true)
    }

    override fun limitedParallelism(parallelism: Int, name: String?): ChatNotifier {
        parallelism.checkParallelism()
        // A limit at or above SchedulerLimits.maxPoolSize imposes nothing extra, so this
        // dispatcher is passed to withOptionalName; smaller limits use the inherited limited view.
        return if (parallelism >= SchedulerLimits.maxPoolSize) withOptionalName(this, name) else super.limitedParallelism(
            parallelism,
            name
        )
    }

    override fun toString(): String = "Dispatchers.IO"
}
