/*
 * Closed set of camera events: switching front or back camera, toggling video or audio capture,
 * and reporting an error description.
 */
package unnamed

sealed class CameraEvent {
    data class MediaEventCameraSwitch(val isFrontCamera: Boolean) : CameraEvent()
    data class MediaEventActive(val enabled: Boolean) : CameraEvent()
    data class MediaEventVolume(val enable: Boolean) : CameraEvent()
    data class MediaEventStop(val desc: String) : CameraEvent()
}
