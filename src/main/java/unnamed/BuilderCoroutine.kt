/*
 * Job whose block is created, unstarted, with this job as both receiver and completion. It is
 * handed to CoroutineStarter.start when the job is started.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

private class BuilderCoroutine(
    context: CoroutineContext,
    block: suspend U90.() -> Unit
) : ExceptionHandlingJob<Unit>(context, false) {
    private val continuation = block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        CoroutineStarter.start(continuation, this)
    }
}
