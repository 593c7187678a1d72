/*
 * Exposes the latest home page response as a read-only StateFlow that starts at Empty and
 * becomes Loaded with each response passed to updateState.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ResponseState {
    private val state = MutableStateFlow<HomePageState>(HomePageState.Empty)

    fun getState(): StateFlow<HomePageState> = state.asStateFlow()

    fun updateState(response: HomePageResponse) {
        state.update { HomePageState.Loaded(response) }
    }
}
