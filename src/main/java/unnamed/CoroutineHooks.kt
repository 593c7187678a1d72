/*
 * Declares three hook properties and a state value; errorHook is nullable and, when set, yields a
 * handler that takes a Throwable and a CoroutineContext.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public interface CoroutineHooks {
    public val beforeHook: ComposableFunction3<Any, ContinuationBridge<*>, Any, Unit>

    public val errorHook: ComposableFunction3<ContinuationBridge<*>, Any, Any, ComposableFunction3<Throwable, Any, CoroutineContext, Unit>>?

    public val afterHook: ComposableFunction3<Any, Any, Any, Any>

    public val state: Any
}
