/*
 * Converts the app's own peer-connection model types into org.webrtc types, each through a
 * toDelegate extension. The RTC configuration reuses the ICE server conversion.
 */
package unnamed

import app.media.peer.DataChannel2
import app.media.peer.PeerConnection2
import app.media.peer.RtpSender2
import app.media.peer.RtpTransceiver2
import app.media.peer.SessionDescription2
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.RtpParameters
import org.webrtc.RtpTransceiver
import org.webrtc.SessionDescription

internal fun DataChannel2.DataBuffer.toDelegate(): DataChannel.Buffer =
    DataChannel.Buffer(data, isBinary)

internal fun IceCandidateWrapper.toDelegate(): IceCandidate =
    IceCandidate(sdpMid, sdpMLineIndex, sdp)

internal fun MediaConstraints2.toDelegate(): MediaConstraints =
    MediaConstraints()
        .apply {
            // Mandatory and optional pairs are copied separately, in order, as new KeyValuePair
            // objects.
            mandatory.addAll(this@toDelegate.mandatory.map { MediaConstraints.KeyValuePair(it.key, it.value) })
            optional.addAll(this@toDelegate.optional.map { MediaConstraints.KeyValuePair(it.key, it.value) })
        }

/**
 * The exhaustive when makes a new MediaType2 constant fail to compile until it is mapped here.
 */
internal fun RtpSender2.MediaType2.toDelegate(): MediaStreamTrack.MediaType =
    when(this) {
        RtpSender2.MediaType2.AUDIO -> MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO
        RtpSender2.MediaType2.VIDEO -> MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO
    }

internal fun PeerConnection2.IceServer.toDelegate(): PeerConnection.IceServer {
    val builder = PeerConnection.IceServer.builder(urls)
    // Username and password are set only when non-null; otherwise the builder keeps its own
    // values.
    username?.let(builder::setUsername)
    password?.let(builder::setPassword)
    return builder.createIceServer()
}

/**
 * Only the ICE servers come from the source. Bundling, RTCP mux, TCP candidates, continual
 * gathering, pool size, link-local networks, transport type, Unified Plan, DTLS-SRTP and CPU
 * overuse detection are fixed the same way for every connection.
 */
internal fun PeerConnection2.RtcConfiguration.toDelegate(): PeerConnection.RTCConfiguration =
    PeerConnection.RTCConfiguration(iceServers.map(PeerConnection2.IceServer::toDelegate)).apply {
        bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
        rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
        tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED
        continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
        iceCandidatePoolSize = 1
        disableLinkLocalNetworks = true
        iceTransportsType = PeerConnection.IceTransportsType.ALL
        sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        enableDtlsSrtp = true
        enableCpuOveruseDetection = false
    }

/**
 * The constructor takes rid, active and scale, and the bitrates and temporal layer count are
 * assigned afterward.
 */
internal fun Encoding.toDelegate(): RtpParameters.Encoding =
    RtpParameters.Encoding(rid, active, scaleResolutionDownBy)
        .apply {
            maxBitrateBps = this@toDelegate.maxBitrateBps
            minBitrateBps = this@toDelegate.minBitrateBps
            numTemporalLayers = this@toDelegate.numTemporalLayers
        }

internal fun RtpTransceiver2.RtpTransceiverDirection.toDelegate(): RtpTransceiver.RtpTransceiverDirection =
    when(this) {
        RtpTransceiver2.RtpTransceiverDirection.SEND_RECV -> RtpTransceiver.RtpTransceiverDirection.SEND_RECV
        RtpTransceiver2.RtpTransceiverDirection.SEND_ONLY -> RtpTransceiver.RtpTransceiverDirection.SEND_ONLY
        // The names differ here: RECEIVE_ONLY maps to RECV_ONLY.
        RtpTransceiver2.RtpTransceiverDirection.RECEIVE_ONLY -> RtpTransceiver.RtpTransceiverDirection.RECV_ONLY
        RtpTransceiver2.RtpTransceiverDirection.INACTIVE -> RtpTransceiver.RtpTransceiverDirection.INACTIVE
    }

/**
 * Only the type is translated; the description text is passed through unchanged.
 */
internal fun SessionDescription2.toDelegate(): SessionDescription =
    SessionDescription(
        when(type) {
            SessionDescription2.Type2.OFFER -> SessionDescription.Type.OFFER
            SessionDescription2.Type2.PRANSWER -> SessionDescription.Type.PRANSWER
            SessionDescription2.Type2.ANSWER -> SessionDescription.Type.ANSWER
            SessionDescription2.Type2.ROLLBACK -> SessionDescription.Type.ROLLBACK
        },
        description
    )
