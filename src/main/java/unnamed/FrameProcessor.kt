/*
 * The step a captured camera frame may pass through before it is sent (CameraCapturer): enabled
 * once a step is set; process hands the frame through it; reset drops it. Nothing in the app sets a
 * step, so frames go out as captured.
 */
package unnamed

import org.webrtc.VideoFrame

class FrameProcessor {
    private var step: ((VideoFrame) -> VideoFrame)? = null

    fun isEnabled(): Boolean = step != null

    fun process(frame: VideoFrame): VideoFrame = step?.invoke(frame) ?: frame

    fun reset() {
        step = null
    }
}
