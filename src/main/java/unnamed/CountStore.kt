/*
 * Holds the latest badge status in a state flow that starts at null. setStatus replaces the status
 * whole, and stream exposes it read-only, once there is one.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update

class CountStore : StreamSource {
    private val state = MutableStateFlow<BadgeStatus?>(null)

    fun setStatus(count: BadgeCount, flag: Boolean) {
        state.update { BadgeStatus(count, flag) }
    }

    // Nothing is sent until the first status is set.
    override fun stream(): Flow<BadgeStatus> = state.asStateFlow().filterNotNull()
}
