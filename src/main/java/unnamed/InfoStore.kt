/*
 * Keeps the latest ConnectionInfo, null until the first update, for one-shot reads, observation
 * and replacement.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class InfoStore {
    private val _state = MutableStateFlow<ConnectionInfo?>(null)

    /**
     * A StateFlow always holds a value, so first() returns the current one at once.
     */
    suspend fun get(): ConnectionInfo? = _state.first()

    fun state(): StateFlow<ConnectionInfo?> = _state.asStateFlow()

    // The same read and observation as the repository calls them: observe skips the null before the first update.
    suspend fun first(): ConnectionInfo? = get()

    fun observe(): Flow<ConnectionInfo> = _state.filterNotNull()

    fun update(info: ConnectionInfo) {
        do {
            val old = _state.value
        } while (!_state.compareAndSet(old, info))
    }
}
