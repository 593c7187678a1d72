/*
 * Converts org.webrtc objects and enum states into the app's own peer-connection types
 * (DataChannel2, PeerConnection2, SessionDescription2 and the info and stats classes) through
 * extension functions. Each function is a one-way mapping with no shared state, so they can be
 * called in any order. Nested values such as candidates and individual stats entries go through
 * the sibling converters. The enum mappings use exhaustive when expressions without an else
 * branch, so every source constant must have a target.
 */
package unnamed

import app.media.peer.DataChannel2
import app.media.peer.PeerConnection2
import app.media.peer.SessionDescription2
import kotlin.NoWhenBranchMatchedException
import org.webrtc.CandidatePairChangeEvent
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.IceCandidateErrorEvent
import org.webrtc.PeerConnection
import org.webrtc.RTCStats
import org.webrtc.RTCStatsReport
import org.webrtc.SessionDescription

/**
 * Carries over the payload and its binary flag, which is what tells a binary message from a text
 * message.
 */
fun DataChannel.Buffer.toAbstractBuffer(): DataChannel2.DataBuffer {
    return DataChannel2.DataBuffer(data, binary)
}

/**
 * Maps each of the four channel states to the state with the same name.
 */
fun DataChannel.State.toAbstractDataChannelState(): DataChannel2.DataChannelState {
    return when (this) {
        DataChannel.State.CONNECTING -> DataChannel2.DataChannelState.CONNECTING
        DataChannel.State.OPEN -> DataChannel2.DataChannelState.OPEN
        DataChannel.State.CLOSING -> DataChannel2.DataChannelState.CLOSING
        DataChannel.State.CLOSED -> DataChannel2.DataChannelState.CLOSED
    }
}

/**
 * Maps all seven ICE connection states by name, so COMPLETED and CONNECTED stay distinct and
 * callers can still tell them apart.
 */
fun PeerConnection.IceConnectionState.toAbstractIceConnectionState(): PeerConnection2.IceConnectionState {
    return when (this) {
        PeerConnection.IceConnectionState.NEW -> PeerConnection2.IceConnectionState.NEW
        PeerConnection.IceConnectionState.CHECKING -> PeerConnection2.IceConnectionState.CHECKING
        PeerConnection.IceConnectionState.CONNECTED -> PeerConnection2.IceConnectionState.CONNECTED
        PeerConnection.IceConnectionState.COMPLETED -> PeerConnection2.IceConnectionState.COMPLETED
        PeerConnection.IceConnectionState.FAILED -> PeerConnection2.IceConnectionState.FAILED
        PeerConnection.IceConnectionState.DISCONNECTED -> PeerConnection2.IceConnectionState.DISCONNECTED
        PeerConnection.IceConnectionState.CLOSED -> PeerConnection2.IceConnectionState.CLOSED
    }
}

/**
 * Maps each of the three gathering states to the state with the same name.
 */
fun PeerConnection.IceGatheringState.toAbstractIceGatheringState(): PeerConnection2.IceGatheringState {
    return when (this) {
        PeerConnection.IceGatheringState.NEW -> PeerConnection2.IceGatheringState.NEW
        PeerConnection.IceGatheringState.GATHERING -> PeerConnection2.IceGatheringState.GATHERING
        PeerConnection.IceGatheringState.COMPLETE -> PeerConnection2.IceGatheringState.COMPLETE
    }
}

/**
 * Maps each of the six connection states by name, without merging any of them.
 */
fun PeerConnection.PeerConnectionState.toAbstractPeerConnectionState(): PeerConnection2.PeerConnectionState {
    return when (this) {
        PeerConnection.PeerConnectionState.NEW -> PeerConnection2.PeerConnectionState.NEW
        PeerConnection.PeerConnectionState.CONNECTING -> PeerConnection2.PeerConnectionState.CONNECTING
        PeerConnection.PeerConnectionState.CONNECTED -> PeerConnection2.PeerConnectionState.CONNECTED
        PeerConnection.PeerConnectionState.DISCONNECTED -> PeerConnection2.PeerConnectionState.DISCONNECTED
        PeerConnection.PeerConnectionState.FAILED -> PeerConnection2.PeerConnectionState.FAILED
        PeerConnection.PeerConnectionState.CLOSED -> PeerConnection2.PeerConnectionState.CLOSED
    }
}

/**
 * Maps all six signaling states, including both provisional-answer states, by name.
 */
fun PeerConnection.SignalingState.toAbstractSignalingState(): PeerConnection2.SignalingState {
    return when (this) {
        PeerConnection.SignalingState.STABLE -> PeerConnection2.SignalingState.STABLE
        PeerConnection.SignalingState.HAVE_LOCAL_OFFER -> PeerConnection2.SignalingState.HAVE_LOCAL_OFFER
        PeerConnection.SignalingState.HAVE_LOCAL_PRANSWER -> PeerConnection2.SignalingState.HAVE_LOCAL_PRANSWER
        PeerConnection.SignalingState.HAVE_REMOTE_OFFER -> PeerConnection2.SignalingState.HAVE_REMOTE_OFFER
        PeerConnection.SignalingState.HAVE_REMOTE_PRANSWER -> PeerConnection2.SignalingState.HAVE_REMOTE_PRANSWER
        PeerConnection.SignalingState.CLOSED -> PeerConnection2.SignalingState.CLOSED
    }
}

/**
 * The type comes from Java and may be null. The null branch throws instead of guessing, so a
 * SessionDescription2 always has a type, and the SDP text is passed through unchanged.
 */
fun SessionDescription.toAbstractSessionDescription(): SessionDescription2 {
    val type = when (type) {
        SessionDescription.Type.OFFER -> SessionDescription2.SdpType.OFFER
        SessionDescription.Type.PRANSWER -> SessionDescription2.SdpType.PRANSWER
        SessionDescription.Type.ANSWER -> SessionDescription2.SdpType.ANSWER
        SessionDescription.Type.ROLLBACK -> SessionDescription2.SdpType.ROLLBACK
        null -> throw NoWhenBranchMatchedException()
    }

    return SessionDescription2(type = type, description = description)
}

/**
 * Both candidates go through toAbstractIceCandidate, while the timing values and the reason are
 * copied as they are.
 */
fun CandidatePairChangeEvent.toAbstractCandidatePairChange(): CandidatePairChange {
    return CandidatePairChange(
        local = local.toAbstractIceCandidate(),
        remote = remote.toAbstractIceCandidate(),
        lastDataReceivedMs = lastDataReceivedMs,
        reason = reason,
        estimatedDisconnectedTimeMs = estimatedDisconnectedTimeMs
    )
}

/**
 * The arguments are positional, so their order (mid, line index, SDP) must match the
 * IceCandidateInfo constructor.
 */
fun IceCandidate.toAbstractIceCandidate(): IceCandidateWrapper {
    return IceCandidateWrapper(sdpMid, sdpMLineIndex, sdp)
}

/**
 * The five error fields are passed positionally in this order, so the order must match the
 * IceCandidateInfo constructor's parameter order.
 */
fun IceCandidateErrorEvent.toAbstractIceCandidateError(): IceCandidateErrorInfo {
    return IceCandidateErrorInfo(address, port, url, errorCode, errorText)
}

/**
 * timestampUs is a floating-point microsecond value, and toLong drops the fraction, so 1500.9
 * becomes 1500.
 */
fun RTCStats.toAbstractRtcStats(): RtcStat {
    return RtcStat(timestampUs.toLong(), type, id, members)
}

/**
 * mapValues keeps every stats id as its key and converts each entry. An empty map yields an empty
 * report, and the report timestamp is truncated the same way as each entry's.
 */
fun RTCStatsReport.toAbstractRtcStatsReport(): RtcStatsReport {
    val tmp = statsMap.mapValues { it.value.toAbstractRtcStats() }
    return RtcStatsReport(timestampUs.toLong(), tmp)
}
