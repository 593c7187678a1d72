/*
 * Sets up the calling side of a peer connection that sends audio and video, and relays its session
 * descriptions and ICE candidates to the listener. The init block adds send-only transceivers and
 * a data channel, then starts the description chain through localSdpObserver.
 * OfferSdpObserver.onCreateSuccess sets the local description, and onSetSuccess reports it.
 * handleRemoteOffer later applies the peer's SDP through the same observer, which then takes its
 * remote branch. OfferObserver buffers candidates in pendingCandidates2 until a remote description
 * exists, and it triggers restartIce on renegotiation once the first connection is over.
 */
package app.call

import app.media.peer.DataChannel2
import app.media.peer.PeerConnection2
import app.media.peer.PeerConnection2.RtcConfiguration
import app.media.peer.RtpTransceiver2.RtpTransceiverDirection
import app.media.peer.RtpTransceiver2.RtpTransceiverInit
import app.media.peer.SessionDescription2
import app.rtc.engine.HceThreads
import unnamed.IceCandidateErrorInfo
import unnamed.IceCandidateWrapper
import unnamed.Logger2
import unnamed.MediaSession
import unnamed.PeerObserverProxy
import unnamed.SdpObserver2
import unnamed.TaskEventListener
import io.hce.message.models.MessageRevision1Offer
import io.hce.rtcengine.net.data.ResCallConfigs
import java.util.LinkedList
import java.util.UUID

open class OfferConnection(
    type: CallType,
    pc: PeerConnection2,
    localMediaStream: MediaSession,
    connectionListener: TaskEventListener,
    observer: PeerObserverProxy,
    configs: ResCallConfigs?
) : PeerSession(type, pc, connectionListener, configs){
    /**
     * This one observer handles both the local and the remote description callbacks, so
     * onSetSuccess has to tell the two apart by checking for a remote description.
     */
    private val localSdpObserver: SdpErrorObserver
    // Candidates gathered before the remote description is set; sent once the answer arrives.
    private val pendingCandidates2 = LinkedList<IceCandidateWrapper>()

    init {
        // The constructor touches the peer connection directly, so it must already be running on
        // the RTC thread.
        HceThreads.assertRtcThread()
        observer.addListener(OfferObserver())
        localSdpObserver = OfferSdpObserver()

        // Audio and video are both tied to the session id of the local media, so the remote side
        // sees them as one stream.
        val streamIds = listOf(localMediaStream.getSessionId())
        // Only the first track is used for audio. If the session has no tracks, no audio
        // transceiver is added and sendingAudio stays unchanged.
        localMediaStream.tracks.getOrNull(0)?.also { track ->
            sendingAudio = true
            val transceiverInit = RtpTransceiverInit(RtpTransceiverDirection.SEND_ONLY, streamIds)
            val transceiver = peerConnection?.addTransceiverForTrack(track, transceiverInit)
            audioTransceiver = transceiver?.sender
        }
        localMediaStream.observers.getOrNull(0)?.also { observer ->
            sendingVideo = true
            // Unlike the audio init, the video init also carries the inherited encodings.
            val transceiverInit = RtpTransceiverInit(RtpTransceiverDirection.SEND_ONLY, streamIds, getEncodings())
            val transceiver = peerConnection?.addTransceiverForTrack(observer, transceiverInit)
            videoTransceiver = transceiver?.sender
        }

        // The data channel gets a random UUID as its label, so no two connections share a label.
        peerConnection?.createDataChannel(UUID.randomUUID().toString(), DataChannel2.Init())
        Logger2.log("createOffer")

        // This starts the description chain. The created SDP goes to
        // OfferSdpObserver.onCreateSuccess, which stores it in label and sets it as the local
        // description.
        peerConnection?.createOffer(localSdpObserver, config)
    }

    /**
     * The checks run on the RTC thread itself, so they see the state at the moment the restart
     * would actually happen.
     */
    fun restartIce() {
        HceThreads.runOnRtcThread {
            if (isFirstConnection) {
                Logger2.log("return restart - first connection not established yet")
                return@runOnRtcThread
            }
            if (peerConnection?.signalingState() != PeerConnection2.SignalingState.STABLE) {
                Logger2.log("return restart - signaling state is not stable")
                return@runOnRtcThread
            }
            Logger2.log("create IceRestart Offer")
            // A new callback is built for each restart. If localSdpObserver were reused, its check
            // for an existing label would drop every SDP after the first.
            peerConnection?.createOffer(buildSdpCallback(), config)
        }
    }

    private fun buildSdpCallback(): SdpObserver2 {
        return SdpObserver({ sdp ->
            Logger2.log("${sdp.type.toWireFormat()} SDP: ${sdp.description}")
            HceThreads.runOnRtcThread {
                peerConnection?.setLocalDescription(buildLocalOfferHandler(sdp), sdp)
            }
        })
    }

    /**
     * The SDP is captured here so that, once the local description is set, its text can be sent
     * under the "GroupPublisherOffer" type.
     */
    private fun buildLocalOfferHandler(sdp: SessionDescription2): SdpObserver2 {
        return SdpObserver(onSetSuccess = {
                Logger2.log("Local Offer SDP set successfully")
                HceThreads.runOnRtcThread {
                    listener?.onLocalDescription(type, "GroupPublisherOffer", sdp.description)
                }
            })
    }

    private fun applyRemoteSdp(sdp: SessionDescription2) {
        HceThreads.assertRtcThread()
        Logger2.log("setRemoteDescription type: ${sdp.type.toWireFormat()}")
        // This reuses localSdpObserver. Its onSetSuccess then finds a remote description and takes
        // the remote branch.
        peerConnection?.setRemoteDescription(localSdpObserver, sdp)
    }

    override fun disconnect() {
        HceThreads.runOnRtcThread {
            statsTimerTask?.cancel()
            // The connection is disposed and then nulled on the RTC thread. After that, every
            // later peerConnection?. call does nothing.
            peerConnection?.dispose()
            peerConnection = null
            listener = null
        }
    }

    override fun applyConfig(config: RtcConfiguration) {
        peerConnection?.setConfiguration(config)
        // After an auth failure, the new configuration is applied and an ICE restart is requested.
        // authError is not cleared here; it is cleared only when a later remote description is set
        // successfully.
        if (authError.get()) {
            restartIce()
        }
    }

    override fun handleRemoteOffer(answerSdp: String) {
        HceThreads.runOnRtcThread {
            // Buffered candidates are sent before the remote SDP is applied, and the buffer is
            // then emptied so none is sent twice.
            pendingCandidates2.forEach { candidate ->
                listener?.onIceCandidate(type, candidate)
            }
            pendingCandidates2.clear()
            // The incoming text is wrapped as an ANSWER description, whatever the method name
            // says.
            val sdp = SessionDescription2(SessionDescription2.SdpType.ANSWER, answerSdp)
            applyRemoteSdp(sdp)
        }
    }

    override fun handleRemoteAnswer(offerSdp: String) {
        throw UnsupportedOperationException()
    }


    inner class OfferObserver : PeerSession.PeerEventListener(){
        override fun onIceCandidate(candidate: IceCandidateWrapper) {
            HceThreads.runOnRtcThread {
                // The check runs on the RTC thread, in the same order as the work done in
                // handleRemoteOffer.
                if (peerConnection?.getRemoteDescription() == null) {
                    pendingCandidates2.add(candidate)
                } else {
                    listener?.onIceCandidate(type, candidate)
                }
            }
        }

        override fun onAddStream(event: IceCandidateErrorInfo) {
            super.onAddStream(event)
            // Authentication failure: flag it once and notify the listener.
            if (event.errorCode == 401) {
                // The flag makes sure the listener hears about an auth error only once until
                // authError is cleared. Setting isFirstConnection to false lets later
                // renegotiations call restartIce.
                if (!authError.get()) {
                    isFirstConnection = false
                    authError.set(true)
                    listener?.onAuthError()
                }
            }
        }

        override fun onDataChannel(dataChannel: DataChannel2) {
            super.onDataChannel(dataChannel)
            listener?.onDataChannel(type, dataChannel)
        }

        override fun onRemoveTrack(stream: MediaSession) {
            Logger2.log("onRemoveStream stream: $stream")
        }

        override fun onRenegotiationNeeded() {
            super.onRenegotiationNeeded()
            // During the first connection, renegotiation requests are ignored.
            if (!isFirstConnection)
                restartIce()
        }

    }

    inner class OfferSdpObserver: SdpErrorObserver(){
        override fun onCreateSuccess(sdp: SessionDescription2) {
            // Only the first created description is kept. Any later creation delivered to this
            // observer is logged and dropped.
            if (label.isNotEmpty()) {
                Logger2.log("Already has sdp")
                return
            }
            Logger2.log("${sdp.type.toWireFormat()} SDP: ${sdp.description}")
            label = sdp.description
            HceThreads.runOnRtcThread {
                Logger2.log("setLocalDescription type: ${sdp.type.toWireFormat()}")
                peerConnection?.setLocalDescription(this, sdp)
            }
        }

        override fun onSetSuccess() {
            // Whether a remote description exists is read before the thread hop. Example: after
            // the init chain it is null, so the offer is reported. After handleRemoteOffer it is
            // set, so the remote branch runs.
            val hasRemoteDescription = peerConnection?.getRemoteDescription() != null
            HceThreads.runOnRtcThread {
                if (!hasRemoteDescription) {
                    Logger2.log("Local SDP set successfully")
                    listener?.onLocalDescription(type, MessageRevision1Offer.Type.offer.value, label)
                } else {
                    // A successful remote description clears an earlier auth error. After that, a
                    // new 401 can be reported again.
                    if (authError.get()) {
                        authError.set(false)
                    }
                    Logger2.log("Remote SDP set successfully")
                    flushPendingCandidates()
                    pendingCandidates2.forEach { candidate ->
                        listener?.onIceCandidate(type, candidate)
                    }
                    pendingCandidates2.clear()
                    listener?.onSenderReady(type)
                }
            }
        }

    }

}
