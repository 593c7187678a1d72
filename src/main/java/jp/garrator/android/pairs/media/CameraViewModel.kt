/*
 * Holds a ready flag that starts true and exposes it as a CameraUiState flow. The flag becomes
 * false on the first disableCapture call and stays false.
 */
package jp.garrator.android.pairs.media

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import unnamed.BaseViewModel
import unnamed.CameraUiState
import unnamed.getViewModelCoroutineScope

class CameraViewModel : BaseViewModel() {

    private val readyState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Stays shared for 5 s after the last collector leaves; until the flag is first mapped,
     * collectors see a default CameraUiState().
     */
    val uiState: StateFlow<CameraUiState> = MappedStateFlow(source = readyState).stateIn(
        scope = this.getViewModelCoroutineScope(),
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = CameraUiState(),
    )

    fun disableCapture() {
        // The compareAndSet loop retries until it succeeds, so the flag always ends false. For
        // example, true becomes false, and false also succeeds as false.
        do {
            val current = readyState.value
        } while (!readyState.compareAndSet(current, false))
    }


} // class CameraViewModel
