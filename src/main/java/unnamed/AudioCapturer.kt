/*
 * The engine's capture controls (CameraVideoController implements them): audio capture, the
 * camera's capture and switch, and the speakerphone, each reporting through its listener on the
 * main thread.
 */
package unnamed

import io.hce.rtcengine.HceError

interface AudioCapturer {
    interface AudioListener {
        fun onCompleted()
        fun onError(error: HceError)
    }

    interface VideoListener {
        fun onCompleted(isSuccess: Boolean)
        fun onError(error: HceError)
    }

    interface CameraSwitchListener {
        fun onCompleted(isFrontCamera: Boolean)
        fun onError(error: HceError)
    }

    fun isVideoCapturerOn(): Boolean

    fun enableAudioCapturer(listener: AudioListener)

    fun enableVideoCapturer(listener: VideoListener)

    fun disableVideoCapturer(listener: VideoListener)

    fun enableSpeakerphone()

    fun switchCamera(listener: CameraSwitchListener)
}
