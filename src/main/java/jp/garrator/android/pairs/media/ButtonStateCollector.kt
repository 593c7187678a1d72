/*
 * Applies each CameraUiState emitted from the view model to the shutter button, enabling it
 * exactly when enableShutter is true.
 */
package jp.garrator.android.pairs.media

import unnamed.CameraUiState
import unnamed.FlowCollector2

class ButtonStateCollector(private val activity: CameraActivity) : FlowCollector2<CameraUiState> {

    private fun updateButtonState(state: CameraUiState) {
        activity.binding.shutterButton.setEnabled(state.enableShutter)
    }

    override suspend fun emit(value: CameraUiState) {
        updateButtonState(state = value)
    }
}
