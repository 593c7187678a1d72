/*
 * Lets a coroutine yield once, throwing at once if it is cancelled. It suspends only when the
 * intercepted continuation is a DispatchingContinuation whose dispatcher takes the yield.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.ensureActive

// Gives up the thread: re-dispatches the caller, or resumes at once when there is nothing to dispatch to.
suspend fun yieldNow(): Unit = suspendCoroutineUninterceptedOrReturn sc@{ continuation ->
    val context = continuation.context
    // Makes every call a cancellation point: a cancelled job throws here before any dispatch.
    context.ensureActive()
    // Any other interceptor, or none at all, means returning Unit without suspending.
    val dispatched = continuation.intercepted() as? DispatchingContinuation<Unit> ?: return@sc Unit
    if (dispatched.dispatcher.needsDispatch(context)) {
        dispatched.dispatchYield(context, Unit)
        COROUTINE_SUSPENDED
    } else {
        // The marker travels in the context so that dispatchYield can flag an unconfined
        // dispatcher through wasUnconfined.
        val marker = YieldMarker()
        dispatched.dispatchYield(context + marker, Unit)
        if (marker.wasUnconfined) {
            // An unconfined dispatcher suspends only if yieldUndispatched reports that it queued
            // the continuation.
            if (dispatched.yieldUndispatched()) COROUTINE_SUSPENDED else Unit
        } else {
            COROUTINE_SUSPENDED
        }
    }
}
