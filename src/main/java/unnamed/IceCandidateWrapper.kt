/*
 * An ICE candidate as the call stack passes it between signalling and a peer connection: its media
 * stream id, m-line index and candidate line.
 */
package unnamed

data class IceCandidateWrapper(
    val sdpMid: String,
    val sdpMLineIndex: Int,
    val candidateSdp: String,
)
