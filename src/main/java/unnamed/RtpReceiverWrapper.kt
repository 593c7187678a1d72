/*
 * A native WebRTC RtpReceiver as the app's RtpReceiver: the remote track it delivers, wrapped.
 */
package unnamed

import app.media.peer.RtpSender2

class RtpReceiverWrapper(val delegate: org.webrtc.RtpReceiver) : RtpReceiver {
    override val track: RtpSender2?
        get() = delegate.track()?.let { MediaStreamTrackWrapper.wrap(it) }
}
