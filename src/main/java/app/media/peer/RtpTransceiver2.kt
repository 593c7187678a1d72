/*
 * Pairs a receiver with a sender held as a LeaseHolder; RtpTransceiverInit requires a direction,
 * while stream ids and send encodings default to null.
 */
package app.media.peer

import unnamed.Encoding
import unnamed.LeaseHolder
import unnamed.RtpReceiver

interface RtpTransceiver2 {
    enum class RtpTransceiverDirection {
        SEND_RECV,
        SEND_ONLY,
        RECV_ONLY,
        INACTIVE;
    }

    data class RtpTransceiverInit(
        val direction: RtpTransceiverDirection,
        val streamIds: List<String>? = null,
        val sendEncodings: List<Encoding>? = null
    )

    val receiver: RtpReceiver

    val sender: LeaseHolder
}
