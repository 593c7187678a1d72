/*
 * Adapts a WebRTC transceiver to RtpTransceiver2 by wrapping its receiver and sender.
 */
package unnamed

import app.media.peer.RtpTransceiver2
import org.webrtc.RtpTransceiver

/**
 * Wraps a concrete WebRTC RtpTransceiver into decoupled transceiver port.
 * Surfaces receiver and sender handles without leaking WebRTC.
 */
class RtpTransceiverWrapper(private val delegate: RtpTransceiver) : RtpTransceiver2 {
    /**
     * Each read creates a new wrapper, so repeated reads return distinct objects.
     */
    override val receiver: RtpReceiver
        get() = RtpReceiverWrapper(delegate.receiver)

    override val sender: LeaseHolder
        get() = RtpSenderWrapper(delegate.sender)

}
