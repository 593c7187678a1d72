/*
 * Holds whether the capture button is enabled, starting as true. disableCapture turns it off, and
 * nothing here turns it back on. uiState maps the flag to CaptureButtonState and keeps sharing for
 * 5 seconds after the last collector leaves, so a brief stop and start does not restart the
 * upstream flow.
 */
package jp.garrator.android.pairs.proof_document.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import unnamed.CaptureButtonState
import unnamed.ViewModelFactory4

internal class ProofDocumentCameraViewModel(
    private val savedState: SavedStateHandle,
) : ViewModel() {

    /** The activity and the generated factory call it create; ViewModelFactory4 names it create2. */
    interface ViewModelFactory : ViewModelFactory4<ProofDocumentCameraViewModel> {
        fun create(handle: SavedStateHandle): ProofDocumentCameraViewModel

        override fun create2(handle: SavedStateHandle): ProofDocumentCameraViewModel = create(handle)
    }

    private val captureEnabled = MutableStateFlow(true)

    val uiState: StateFlow<CaptureButtonState> =
        captureEnabled.map {
            CaptureButtonState(enabled = it)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            CaptureButtonState()
        )

    fun disableCapture() {
        captureEnabled.value = false
    }

}
