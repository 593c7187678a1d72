/*
 * kotlinx.coroutines' builders under the name that the files call them by: launch starts the
 * block in the global scope, without tying it to a caller's lifetime.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object CoroutineBuilders {
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(block = block)
}
