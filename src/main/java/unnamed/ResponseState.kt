/*
 * Exposes the latest home page response as a read-only StateFlow that starts at Initial and
 * becomes Loaded with each response passed to updateState.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ResponseState {
    private val state = MutableStateFlow<ResponseStatus>(ResponseStatus.Initial)

    fun getState(): StateFlow<ResponseStatus> = state.asStateFlow()

    fun updateState(response: HomePageResponse) {
        state.update { ResponseStatus.Loaded(response) }
    }
}
