/*
 * Declares callbacks for registration, keyed completion attempts that report success, attaching a
 * DisposableHandle, and exposing a coroutine context.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle
import kotlin.coroutines.CoroutineContext

interface ContinuationBridge<R> {
    fun onRegistered(value: Any?)

    fun tryComplete(key: Any, value: Any?): Boolean

    fun attachHandle(handle: DisposableHandle)

    val context: CoroutineContext
}
