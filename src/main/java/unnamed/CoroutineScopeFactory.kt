package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Builds a CloseableCoroutineScope that runs on the main immediate dispatcher when the platform
 * provides one.
 */
fun createScope(): CloseableCoroutineScope {
    // Falls back to an empty context when the main dispatcher is unavailable
    val safeDispatcher: CoroutineContext =
        try {
            Dispatchers.Main.immediate
        } catch (_: NotImplementedError) {
            EmptyCoroutineContext
        } catch (_: IllegalStateException) {
            EmptyCoroutineContext
        }

    // The dispatcher is joined with the context from b(). With EmptyCoroutineContext, only b()'s
    // elements remain.
    return CloseableCoroutineScope(safeDispatcher + b())
}
