/*
 * An RtpSender2 that also lets WebRTC VideoSink instances be attached and detached.
 */
package unnamed

import app.media.peer.RtpSender2
import org.webrtc.VideoSink

interface VideoSinkRegistry: RtpSender2 {

    fun addSink(sink: VideoSink)

    fun removeSink(sink: VideoSink)
}
