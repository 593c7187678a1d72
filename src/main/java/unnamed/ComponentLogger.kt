/*
 * Wraps a LoggerPort and sends trace, debug and warn calls to the coroutine context's matching
 * functions, with sourceComponent as the origin. All other LoggerPort members go straight to the
 * delegate.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class ComponentLogger(
    private val context: CoroutineContext,
    delegate: LoggerPort,
    private val sourceComponent: String
) : LoggerPort by delegate {

    override fun logTrace(e: Throwable?, msg: () -> String?) {
        context.trace(
            from = sourceComponent,
            t = e,
            msg = msg
        )
    }

    override fun logDebug(e: Throwable?, msg: () -> String?) {
        context.debug(
            from = sourceComponent,
            t = e,
            msg = msg
        )
    }

    override fun logWarn(e: Throwable?, msg: () -> String?) {
        context.warn(
            from = sourceComponent,
            t = e,
            msg = msg
        )
    }
}
