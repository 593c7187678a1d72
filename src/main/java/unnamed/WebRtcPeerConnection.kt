/*
 * Adapts an org.webrtc PeerConnection to the PeerConnection2 interface, so callers work only with
 * abstract types. Before each library call, the abstract inputs are converted to library objects
 * by to… extension functions. Library results are turned back into abstract values or wrapped in
 * RtpSenderWrapper, RtpTransceiverWrapper or DataChannelWrapper. Asynchronous SDP results come
 * back through SdpCallbackAdapter, which maps each library callback onto the caller's
 * SdpObserver2, and stats come back through StatsCallbackAdapter. Tracks and senders passed in
 * must be the wrapper types this layer produced, because their library objects are taken out of
 * them.
 */
package unnamed

import app.media.peer.DataChannel2
import app.media.peer.PeerConnection2
import app.media.peer.RtpSender2
import app.media.peer.RtpTransceiver2
import app.media.peer.SessionDescription2
import org.webrtc.DataChannel
import org.webrtc.PeerConnection
import org.webrtc.RtpTransceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

class WebRtcPeerConnection(
    private val delegate: PeerConnection
) : PeerConnection2 {

    private var disposed = false

    /**
     * Reads true once dispose has run on this connection (the served WebRTC keeps no such flag).
     */
    override val isClosed: Boolean get() = disposed

    override fun close() {
        delegate.close()
    }

    override fun getSenders(): List<LeaseHolder> {
        // Every call builds new RtpSenderWrapper objects, so two calls never return the same
        // wrapper instances for one sender.
        return delegate.senders.map { RtpSenderWrapper(it) }
    }

    override fun dispose() {
        disposed = true
        delegate.dispose()
    }

    fun restartIce() {
        delegate.restartIce()
    }

    override fun getLocalDescription(): SessionDescription2? {
        return delegate.localDescription?.toAbstractSessionDescription()
    }

    override fun signalingState(): PeerConnection2.SignalingState {
        return delegate.signalingState().toAbstractSignalingState()
    }

    override fun getRemoteDescription(): SessionDescription2? {
        return delegate.remoteDescription?.toAbstractSessionDescription()
    }

    override fun createAnswer(
        observer: SdpObserver2,
        constraints: MediaConstraints
    ) {
        val rawConstraints = constraints
        // A new adapter is made per call, and the created description reaches the observer later
        // through its onCreateSuccess or onCreateFailure.
        val rawObserver = SdpCallbackAdapter(observer)
        delegate.createAnswer(rawObserver, rawConstraints)
    }

    override fun removeTrack(sender: LeaseHolder): Boolean {
        // Throws IllegalStateException for any sender not made by this wrapper layer; after the
        // check, the smart cast lets the library sender be read out.
        check(sender is RtpSenderWrapper)
        return delegate.removeTrack(sender.sender)
    }

    override fun addTransceiverForTrack(
        track: RtpSender2,
        init: RtpTransceiver2.RtpTransceiverInit
    ): RtpTransceiver2 {
        // Same rule as removeTrack: only a MediaStreamTrackWrapper carries the library track that
        // addTransceiver needs.
        check(track is MediaStreamTrackWrapper)
        // Null streamIds and null sendEncodings become empty lists, and each encoding and the
        // direction are converted one by one.
        val rawInit = with(init) {
            RtpTransceiver.RtpTransceiverInit(
                direction.toRtpTransceiverDirection(),
                streamIds ?: emptyList(),
                sendEncodings?.map { it.toRtpEncoding() } ?: emptyList()
            )
        }
        val transceiver = delegate.addTransceiver(track.delegate, rawInit)
        return RtpTransceiverWrapper(transceiver)
    }

    override fun createOffer(
        observer: SdpObserver2,
        constraints: MediaConstraints
    ) {
        val rawConstraints = constraints
        val rawObserver = SdpCallbackAdapter(observer)
        delegate.createOffer(rawObserver, rawConstraints)
    }

    override fun addTransceiver(
        mediaType: RtpSender2.MediaType2,
        init: RtpTransceiver2.RtpTransceiverInit
    ): RtpTransceiver2 {
        val rawMediaType = mediaType.toMediaStreamTrackType()
        // Uses the same init conversion as addTransceiverForTrack, so a change to one should be
        // made to the other as well.
        val rawInit = with(init) {
            RtpTransceiver.RtpTransceiverInit(
                direction.toRtpTransceiverDirection(),
                streamIds ?: emptyList(),
                sendEncodings?.map { it.toRtpEncoding() } ?: emptyList()
            )
        }
        val transceiver = delegate.addTransceiver(rawMediaType, rawInit)
        return RtpTransceiverWrapper(transceiver)
    }

    /**
     * Forwards each of the four SDP callbacks to the abstract observer; only onCreateSuccess
     * converts its payload, and error strings pass through unchanged.
     */
    class SdpCallbackAdapter(
        private val observer: SdpObserver2
    ) : SdpObserver {

        override fun onCreateSuccess(sessionDescription: SessionDescription) {
            observer.onCreateSuccess(sessionDescription.toAbstractSessionDescription())
        }

        override fun onSetSuccess() {
            observer.onSetSuccess()
        }

        override fun onCreateFailure(error: String) {
            observer.onCreateFailure(error)
        }

        override fun onSetFailure(error: String) {
            observer.onSetFailure(error)
        }
    }

    override fun setLocalDescription(
        observer: SdpObserver2,
        sdp: SessionDescription2
    ) {
        // The abstract description is converted to a library SessionDescription, and the outcome
        // arrives through onSetSuccess or onSetFailure.
        val rawSdp = sdp.toSessionDescription()
        val rawObserver = SdpCallbackAdapter(observer)
        delegate.setLocalDescription(rawObserver, rawSdp)
    }

    override fun setRemoteDescription(
        observer: SdpObserver2,
        sdp: SessionDescription2
    ) {
        val rawSdp = sdp.toSessionDescription()
        val rawObserver = SdpCallbackAdapter(observer)
        delegate.setRemoteDescription(rawObserver, rawSdp)
    }

    override fun setBitrate(
        minBitrateBps: Int,
        maxBitrateBps: Int?,
        currentBitrateBps: Int
    ): Boolean {
        // Values, including a null maximum, go to the delegate unchanged with no range checks
        // here, and its boolean result is returned as is.
        return delegate.setBitrate(minBitrateBps, maxBitrateBps, currentBitrateBps)
    }

    override fun getStats(callback: (RtcStatsReport) -> Unit) {
        delegate.getStats(StatsCallbackAdapter(callback))
    }

    override fun setConfiguration(config: PeerConnection2.RtcConfiguration): Boolean {
        return delegate.setConfiguration(config.toRtpConfiguration())
    }

    override fun createDataChannel(
        label: String,
        init: DataChannel2.Init
    ): DataChannel2? {
        // Only the id is copied, and only when it is non-null; every other Init field keeps the
        // library default.
        val rawInit = DataChannel.Init().apply {
            init.id?.let { id = it }
        }
        // A null channel from the delegate is returned as null; otherwise it is wrapped.
        return delegate.createDataChannel(label, rawInit)?.let(::DataChannelWrapper)
    }

    override fun addTrack(
        track: RtpSender2,
        streamIds: List<String>
    ): LeaseHolder {
        check(track is MediaStreamTrackWrapper)
        return RtpSenderWrapper(delegate.addTrack(track.delegate, streamIds))
    }

    override fun addIceCandidate(candidate: IceCandidateWrapper): Boolean {
        val rawCandidate = candidate.toIceCandidate()
        return delegate.addIceCandidate(rawCandidate)
    }
}
