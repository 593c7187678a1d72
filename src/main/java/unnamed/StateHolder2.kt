/*
 * Keeps one nullable filter condition in a flow that starts at null; setState replaces it, and
 * collectors of getState see the latest value.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class StateHolder2 {
    private val _state: MutableStateFlow<LikeFilterCondition2?> = MutableStateFlow(null)
    private val state: StateFlow<LikeFilterCondition2?> = _state.asStateFlow()

    fun getState() = state

    fun setState(condition: LikeFilterCondition2?) {
        _state.value = condition
    }
}
