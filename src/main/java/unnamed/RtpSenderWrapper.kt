package unnamed

import app.media.peer.RtpSender2
import org.webrtc.RtpSender

class RtpSenderWrapper(
    val sender: RtpSender
) : LeaseHolder {
    override val resource: RtpSender2?
        get() = sender.track()?.let {
            MediaStreamTrackWrapper.wrap(it)
        }

    override fun acquire(handle: RtpSender2, takeOwnership: Boolean): Boolean {
        check(handle is MediaStreamTrackWrapper)
        return sender.setTrack(handle.delegate, takeOwnership)
    }
}
