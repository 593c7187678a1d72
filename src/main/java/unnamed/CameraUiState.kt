/*
 * What the camera screen's shutter button shows: enabled exactly when enableShutter is true.
 * CameraViewModel maps its ready flag into it.
 */
package unnamed

data class CameraUiState(val enableShutter: Boolean = false)
