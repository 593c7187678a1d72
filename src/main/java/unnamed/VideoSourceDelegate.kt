/*
 * Wraps a WebRTC VideoSource as a ManagedVideoSource, passing capturer start, stop and frame
 * callbacks, dispose and adaptOutputFormat straight through to the wrapped source with unchanged
 * arguments.
 */
package unnamed

import org.webrtc.VideoFrame
import org.webrtc.VideoSource

internal class VideoSourceDelegate(val delegate: VideoSource) : MediaSource {
    /**
     * Each callback reads delegate.capturerObserver at call time rather than keeping its own copy.
     */
    override val capturerObserver: CapturerObserver = object : CapturerObserver {
        override fun onCapturerStarted(success: Boolean) {
            delegate.capturerObserver.onCapturerStarted(success)
        }

        override fun onCapturerStopped() {
            delegate.capturerObserver.onCapturerStopped()
        }

        override fun onFrameCaptured(frame: VideoFrame) {
            delegate.capturerObserver.onFrameCaptured(frame)
        }
    }

    override fun dispose() {
        delegate.dispose()
    }

    override fun adaptOutputFormat(width: Int, height: Int, fps: Int) {
        delegate.adaptOutputFormat(width, height, fps)
    }
}
