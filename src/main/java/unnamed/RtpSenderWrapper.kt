package unnamed

import app.media.peer.rtc.track.HandleType
import org.webrtc.RtpSender

class RtpSenderWrapper(
    val sender: RtpSender
) : LeaseHolder {
    override fun getHandle(): HandleType? {
        return sender.track()?.let {
            MediaTrackWrapper(it)
        }
    }

    override fun attach(handle: HandleType?, takeOwnership: Boolean): Boolean {
        check(handle is MediaTrackWrapper)
        return sender.setTrack(handle.track, takeOwnership)
    }
}
