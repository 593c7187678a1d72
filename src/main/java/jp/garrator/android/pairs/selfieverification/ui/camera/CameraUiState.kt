/*
 * Snapshot of what the camera screen renders. The defaults describe a loading screen with an Idle
 * trigger.
 */
package jp.garrator.android.pairs.selfieverification.ui.camera

import jp.garrator.android.pairs.selfieverification.value.DocumentType

data class CameraUiState(
    val isLoading: Boolean = true,
    val step: Int = 1,
    val documentType: DocumentType = DocumentType.Driver,
    val trigger: CameraTrigger = CameraTrigger.Idle(),
)
