/*
 * The coroutine dispatcher that the repositories move blocking reads to: Dispatchers.IO.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherProvider {
    fun background(): CoroutineDispatcher = Dispatchers.IO
}
