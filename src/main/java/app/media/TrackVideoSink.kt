/*
 * Forwards each incoming video frame, but only while enabled and active are both true: first to
 * the pending frame listeners, then to the delegate sink. After each forwarded frame it posts a
 * ready notification for its msId onto the RTC thread.
 */
package app.media

import app.rtc.engine.HceThreads
import app.video.frame.FrameDispatcher
import java.io.Closeable
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import unnamed.FrameListener2

/**
 * track msid 을 받아 처리하는
 */
class TrackVideoSink(
    val msId: String,
    delegate: VideoSink,
    val listener: MsidListener,
) :
    VideoSink {
    @Volatile
    var delegate = delegate
        private set
    var ready = false
    var active = true
    var enabled = true

    private val pending = ArrayList<Pair<String, FrameListener2>>()

    override fun onFrame(frame: VideoFrame) {
        if (enabled && active) {
            FrameDispatcher.dispatchFrame(frame, pending)

            // Maps rotations from -360 upward into the range 0 to 359, so -90 becomes 270; the new
            // frame reuses the same buffer.
            val rotated = VideoFrame(frame.buffer, (frame.rotation + 360) % 360, frame.timestampNs)
            // This retain is matched by the release in FrameReleaser.close, which use runs even if
            // the delegate throws.
            rotated.retain()
            FrameReleaser(rotated).use {
                delegate.onFrame(rotated)

                HceThreads.runOnRtcThread {
                    // The listener is called for every frame that arrives while ready is still
                    // false.
                    if (!ready) {
                        listener.onReady(msId)
                    }
                }
            }
        }
    }

    interface MsidListener {
        fun onReady(msId: String)
    }

    class FrameReleaser(private val frame: VideoFrame) : Closeable {
        override fun close() {
            frame.release()
        }
    }
}
