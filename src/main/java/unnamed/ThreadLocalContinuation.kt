/*
 * Continuation wrapper that keeps, per thread, a coroutine context paired with a saved value so
 * they can be put back through F34.f later. setThreadLocal stores the pair and raises a volatile
 * flag. restoreThreadLocal applies the pair and clears it. shouldRestoreThreadLocal lets another
 * instance learn whether the pair was already consumed on this thread. U0 first restores, then
 * resumes the wrapped continuation with the value restored in a finally block.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal class ThreadLocalContinuation<in T>(context: CoroutineContext, d: Continuation2<T>) : ti3<T>(
    if (context[ob4.a] == null) context + ob4.a else context,
    d
) {
    @Volatile
    private var threadLocalIsSet = false

    private val threadLocal = ThreadLocal<Pair<CoroutineContext, Any?>>()

    init {
        if (d.context[ContinuationInterceptor] !is N90) {
            val oldValue = F34.i(context, null)
            F34.f(context, oldValue)
            setThreadLocal(context, oldValue)
        }
    }

    fun shouldRestoreThreadLocal(): Boolean {
        // Returns false only when a pair was set at some point but this thread holds none, meaning
        // it was already restored or removed here. The entry is removed in every case, so a second
        // call finds nothing.
        val unset = threadLocalIsSet && threadLocal.get() == null
        threadLocal.remove()
        return !unset
    }

    fun setThreadLocal(context: CoroutineContext, oldValue: Any?) {
        threadLocalIsSet = true
        threadLocal.set(context to oldValue)
    }

    private fun restoreThreadLocal() {
        // Skips the ThreadLocal lookup entirely when no pair was ever stored.
        if (!threadLocalIsSet) return
        threadLocal.get()?.also { (ctx, value) -> F34.f(ctx, value) }
        threadLocal.remove()
    }

    override fun U0(state: Any?) {
        restoreThreadLocal()
        // resume undispatched -- update context but stay on the same dispatcher
        val result = oV.a(state, d)
        val context = d.context
        val oldValue = F34.i(context, null)
        val countOrElement = if (oldValue !== F34.a) {
            I90.m(d, context, oldValue)
        } else {
            null
        }
        try {
            d.resumeWith(result)
        } finally {
            // Runs even if resumeWith throws. Restoration is skipped only when the returned
            // wrapper reports that its entry was already consumed.
            if (countOrElement == null || countOrElement.shouldRestoreThreadLocal()) {
                F34.f(context, oldValue)
            }
        }
    }

    override fun Y0() {
        restoreThreadLocal()
    }
}
