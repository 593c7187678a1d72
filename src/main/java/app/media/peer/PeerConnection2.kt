/*
 * Declares the peer connection surface that the media layer talks to. It defines state enums for
 * ICE, the connection and signaling, plus ICE server configuration and an observer for events. Its
 * methods cover descriptions, tracks, transceivers, candidates, data channels, bitrate and stats.
 * Results of offer, answer and description calls arrive through an SdpObserver2 instead of a
 * return value, and stats arrive through a callback.
 */
package app.media.peer

import unnamed.CandidatePairChange
import unnamed.IceCandidateErrorInfo
import unnamed.IceCandidateWrapper
import unnamed.LeaseHolder
import unnamed.MediaConstraints
import unnamed.MediaSession
import unnamed.RtcStatsReport
import unnamed.RtpReceiver
import unnamed.SdpObserver2

interface PeerConnection2 {

    enum class IceConnectionState {
        NEW,
        CHECKING,
        CONNECTED,
        COMPLETED,
        FAILED,
        DISCONNECTED,
        CLOSED,
    }

    enum class PeerConnectionState {
        NEW,
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        FAILED,
        CLOSED,
    }

    enum class SignalingState {
        STABLE,
        HAVE_LOCAL_OFFER,
        HAVE_LOCAL_PRANSWER,
        HAVE_REMOTE_OFFER,
        HAVE_REMOTE_PRANSWER,
        CLOSED
    }

    enum class IceGatheringState {
        NEW,
        GATHERING,
        COMPLETE
    }

    /**
     * username and password default to null, so only urls must be given.
     */
    data class IceServer(
        val urls: List<String>,
        val username: String? = null,
        val password: String? = null
    )

    data class RtcConfiguration(
        val iceServers: List<IceServer>
    )

    /**
     * Only onIceConnectionChange and onRtcEvent have empty default bodies; every other callback
     * must be implemented.
     */
    interface PeerConnectionObserver {

        fun onIceCandidate(candidate: IceCandidateWrapper)

        fun onAddStream(info: IceCandidateErrorInfo)

        fun onAddTrack(receiver: RtpReceiver, streams: Array<MediaSession>)

        fun onDataChannel(channel: DataChannel2)

        fun onTransceiverAdded(transceiver: RtpTransceiver2)

        fun onIceConnectionChange(newState: PeerConnection2.IceConnectionState) {
        }

        fun onTrack(session: MediaSession)

        fun onStandardizedIceConnectionChange(state: IceConnectionState)

        fun onIceGatheringChange(state: IceGatheringState)

        fun onRemoveTrack(session: MediaSession)

        fun onConnectionChange(state: PeerConnectionState)

        fun onIceCandidatesRemoved(candidates: Array<IceCandidateWrapper>)

        fun onRemoveStream(receiver: RtpReceiver)

        fun onSignalingChange(state: SignalingState)

        fun onRtcEvent(event: CandidatePairChange) {}

        fun onIceConnectionReceivingChange(receiving: Boolean)

        fun onRenegotiationNeeded()
    }

    fun close()

    fun getLocalDescription(): SessionDescription2?

    fun getSenders(): List<LeaseHolder>

    /**
     * Takes a LeaseHolder of the kind returned by addTrack or listed by getSenders.
     */
    fun removeTrack(sender: LeaseHolder): Boolean

    fun addTrack(localTrack: RtpSender2, streamIds: List<String>): LeaseHolder

    fun addTransceiverForTrack(track: RtpSender2, init: RtpTransceiver2.RtpTransceiverInit): RtpTransceiver2

    /**
     * In the usual offer/answer order, one side calls createOffer and then setLocalDescription;
     * the other side applies that description with setRemoteDescription before calling
     * createAnswer.
     */
    fun createAnswer(sdpObserver: SdpObserver2, constraints: MediaConstraints)

    fun addTransceiver(mediaType: RtpSender2.MediaType2, init: RtpTransceiver2.RtpTransceiverInit): RtpTransceiver2

    fun setLocalDescription(sdpObserver: SdpObserver2, description: SessionDescription2)

    fun addIceCandidate(candidate: IceCandidateWrapper): Boolean

    fun setRemoteDescription(sdpObserver: SdpObserver2, description: SessionDescription2)

    fun createOffer(sdpObserver: SdpObserver2, constraints: MediaConstraints)

    /**
     * Only currentBitrate may be null; the minimum and maximum are always passed.
     */
    fun setBitrate(minBitrate: Int, currentBitrate: Int?, maxBitrate: Int): Boolean

    /**
     * The report is delivered to resultCallback rather than returned.
     */
    fun getStats(resultCallback: (RtcStatsReport) -> Unit)

    fun setConfiguration(config: RtcConfiguration): Boolean

    fun getRemoteDescription(): SessionDescription2?

    fun createDataChannel(label: String, init: DataChannel2.Init): DataChannel2?

    val isClosed: Boolean

    fun dispose()

    fun signalingState(): SignalingState
}
