/*
 * Closed set of camera events: switching front or back camera, toggling video or audio capture,
 * and reporting an error description.
 */
package unnamed

internal sealed class CameraEvent {
    data class CAMERA_SWITCH(val isFrontCamera: Boolean) : CameraEvent()
    data class CAMERA_CAPTURER(val enabled: Boolean) : CameraEvent()
    data class AUDIO_CAPTURER(val enable: Boolean) : CameraEvent()
    data class CAMERA_ERROR(val desc: String) : CameraEvent()
}
