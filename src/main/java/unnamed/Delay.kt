/*
 * Schedules a continuation to resume after a delay. By default, invokeOnTimeout forwards to
 * DelayDefaults.defaultDelay().
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal interface Delay {
    public fun scheduleResumeAfterDelay(timeMillis: Long, continuation: TextContinuation<Unit>)

    public fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): JobHandle =
        DelayDefaults.defaultDelay().invokeOnTimeout(timeMillis, block, context)
}
