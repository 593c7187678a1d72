/*
 * The coroutine scope of the app (and of a session): work launched here outlives any one screen.
 * A failing child does not cancel its siblings, and the work runs on the main thread unless it
 * switches dispatcher itself.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class AppCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate
}
