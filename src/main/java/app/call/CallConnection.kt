/*
 * Builds and negotiates one peer connection for a given call type: it adds the local tracks, sets
 * bitrate limits and, on the impolite side only, creates the data channels and the first offer.
 * Remote SDP comes in through handleRemoteOffer and handleRemoteAnswer, and the work is moved onto
 * the RTC thread. During the first connection, descriptions pass through the shared sdpObserver.
 * After it, each step gets its own SdpObserver callbacks. ICE restarts come from renegotiation
 * events or from adding audio, and restartPending guards them. Offer collisions follow the
 * polite/impolite split: the impolite peer ignores the remote offer, while the polite peer rolls
 * back its own offer or defers the remote one until that offer is set.
 */
package app.call

import app.media.peer.DataChannel2
import app.media.peer.PeerConnection2
import app.media.peer.PeerConnection2.SignalingState
import app.media.peer.RtpTransceiver2.RtpTransceiverDirection
import app.media.peer.RtpTransceiver2.RtpTransceiverInit
import app.media.peer.RtpSender2.MediaType2
import app.media.peer.SessionDescription2
import app.media.peer.SessionDescription2.SdpType
import app.rtc.engine.HceThreads
import io.hce.message.models.MessageRevision1Answer
import io.hce.message.models.MessageRevision1Offer
import io.hce.rtcengine.net.data.ResCallConfigs
import unnamed.PeerObserverProxy
import unnamed.IceCandidateErrorInfo
import unnamed.Logger2
import unnamed.MediaSession
import unnamed.RtpReceiver
import unnamed.ScopeMarker
import unnamed.TaskEventListener
import unnamed.VideoSettings

class CallConnection(
    type: CallType,
    pc: PeerConnection2,
    private val impolite: Boolean,
    localMediaStream: MediaSession,
    connectionListener: TaskEventListener,
    observer: PeerObserverProxy,
    configs: ResCallConfigs?
) : PeerSession(type, pc, connectionListener, configs) {
    /**
     * Registered with the connection observer in init; each override runs the superclass handling
     * first, then forwards the event.
     */
    inner class PcObserver : PeerEventListener() {
        override fun onAddStream(event: IceCandidateErrorInfo) {
            super.onAddStream(event)
            // A 401 code reaches the listener only once while authError is set; a later successful
            // remote answer or a polite collision clears the flag. Clearing isFirstConnection here
            // also lets later renegotiation events go on to restartIce.
            if (event.errorCode == 401 && !authError.get()) {
                isFirstConnection = false
                authError.set(true)
                listener?.onAuthError()
            }
        }

        override fun onAddTrack(receiver: RtpReceiver,
                                mediaStreams: Array<MediaSession>) {
            super.onAddTrack(receiver, mediaStreams)
            // Every remote stream is reported under the fixed label "ARDAMS", with the sender's
            // stream id, or an empty string when the receiver has no sender.
            HceThreads.runOnRtcThread {
                mediaStreams.forEach { mediaStream ->
                    listener?.onAddedRemoteStream(type, "ARDAMS",
                        mediaStream, receiver.track?.streamId ?: "")
                }
            }
        }

        override fun onDataChannel(dataChannel: DataChannel2) {
            super.onDataChannel(dataChannel)
            Logger2.log("$type onDataChannel label ${dataChannel.getLabel()}")
            listener?.onDataChannel(type, dataChannel)
        }

        override fun onRenegotiationNeeded() {
            super.onRenegotiationNeeded()
            // Until the first connection is marked done, renegotiation events are dropped;
            // restartIce checks the flag again on the RTC thread.
            if (!isFirstConnection) restartIce()
        }
    }

    /**
     * Shared by the first offer/answer exchange, both for creating descriptions and for setting
     * local and remote ones.
     */
    inner class SessionSdpObserver : SdpErrorObserver() {
        override fun onCreateSuccess(sdp: SessionDescription2) {
            // Only the first created description is kept in label; any later create success is
            // logged and dropped without a second setLocalDescription.
            if (label.isNotEmpty()) {
                Logger2.log("Already has sdp")
                return
            }
            Logger2.log("${sdp.type.toWireFormat()} SDP: ${sdp.description}")
            // label holds the local SDP text that is later passed to onLocalSdpSet.
            label = sdp.description

            HceThreads.runOnRtcThread {
                Logger2.log("setLocalDescription type: ${sdp.type.toWireFormat()}")
                peerConnection?.setLocalDescription(this, sdp)
            }
        }

        /**
         * One success callback serves both local and remote sets, so the branch depends on which
         * descriptions already exist. On the impolite side, having no remote description means the
         * local offer was just set; once a remote one exists, the answer has been applied and
         * queued candidates are flushed. On the polite side, the remote offer is set first while
         * there is no local description; after the local answer is set, the answer is reported and
         * candidates are flushed.
         */
        override fun onSetSuccess() {
            val needAnswer = peerConnection?.getLocalDescription() != null
            val needOffer = peerConnection?.getRemoteDescription() != null
            HceThreads.runOnRtcThread {
                if (impolite) {
                    if (!needOffer) {
                        Logger2.log("Local SDP set successfully")
                        listener?.onLocalDescription(type,
                            MessageRevision1Offer.Type.offer.value, label)
                    } else {
                        Logger2.log("Remote SDP set successfully")
                        listener?.onSenderReady(type)
                        flushPendingCandidates()
                    }
                } else {
                    if (needAnswer) {
                        Logger2.log("Local SDP set successfully")
                        listener?.onLocalDescription(type,
                            MessageRevision1Answer.Type.answer.value, label)
                        flushPendingCandidates()
                    } else {
                        Logger2.log("Remote SDP set successfully")
                        listener?.onSenderReady(type)
                    }
                }
            }
        }
    }

    /**
     * Created in init after PcObserver is registered.
     */
    private val sdpObserver: SessionSdpObserver
    /**
     * Set when an ICE restart offer is requested and cleared when its local set succeeds or its
     * creation or set fails; while set, it blocks new restarts and marks incoming offers as
     * collisions.
     */
    private var restartPending = false
    /**
     * A remote offer the polite side received while its restart offer was in flight; it is applied
     * through rollback once that offer is set, or directly if that offer's creation or set fails.
     */
    private var delayedOffer: String? = null

    /**
     * Once this runs, peerConnection is null, so later tasks that use it through safe calls do
     * nothing.
     */
    override fun disconnect() {
        HceThreads.runOnRtcThread {
            statsTimerTask?.cancel()
            peerConnection?.dispose()
            peerConnection = null
        }
    }

    override fun removeAudioTracks() {
        // The sendingAudio guard turns a repeated call into a no-op. audioTransceiver is assigned
        // at each place that sets sendingAudio to true.
        if (sendingAudio) {
            sendingAudio = false
            peerConnection?.removeTrack(audioTransceiver!!)
        }
    }

    private fun createDataChannels() {
        Logger2.log("createDataChannel")
        // Both channels share one init, built from the current time in milliseconds truncated to
        // Int.
        val dataChannelInit = DataChannel2.Init(
            System.currentTimeMillis().toInt()
        )
        // Channels created locally reach the listener through the same callback that
        // PcObserver.onDataChannel uses for remote ones.
        peerConnection?.createDataChannel("service", dataChannelInit)?.let {
            Logger2.log("CallConnection onDataChannel label ${it.getLabel()}")
            listener?.onDataChannel(type, it)
        }
        peerConnection?.createDataChannel("message", dataChannelInit)?.let {
            Logger2.log("CallConnection onDataChannel label ${it.getLabel()}")
            listener?.onDataChannel(type, it)
        }
    }

    /**
     * Used for renegotiation answers. The answer is set locally through a one-off observer rather
     * than sdpObserver, so label is left untouched.
     */
    private fun createAnswerCallbacks() = SdpObserver(
        onCreateSuccess = { sdp ->
            Logger2.log("${sdp.type.toWireFormat()} SDP: ${sdp.description}")
            HceThreads.runOnRtcThread {
                peerConnection?.setLocalDescription(
                    createLocalAnswerCallbacks(sdp), sdp)
            }
        },
    )

    /**
     * The checks run on the RTC thread. For example, if two renegotiation events arrive back to
     * back, the first sets restartPending and the second returns until the first offer's local set
     * finishes.
     */
    private fun restartIce() {
        HceThreads.runOnRtcThread {
            if (isFirstConnection) {
                Logger2.log("return restart - first connection not established yet")
                return@runOnRtcThread
            }
            if (peerConnection?.signalingState() != SignalingState.STABLE) {
                Logger2.log("return restart - signaling state is not stable")
                return@runOnRtcThread
            }
            if (restartPending) {
                Logger2.log("return restart - restartOffer in progress")
                return@runOnRtcThread
            }
            restartPending = true
            Logger2.log("create IceRestart Offer")
            peerConnection?.createOffer(createRestartOfferCallbacks(), config)
        }
    }

    /**
     * A failed creation clears restartPending so a later restart can proceed; on success,
     * createLocalOfferCallbacks clears it.
     */
    private fun createRestartOfferCallbacks() = SdpObserver(
        onCreateSuccess = { sdp ->
            Logger2.log("${sdp.type.toWireFormat()} SDP: ${sdp.description}")
            HceThreads.runOnRtcThread {
                peerConnection?.setLocalDescription(
                    createLocalOfferCallbacks(sdp), sdp)
            }
        },
        onCreateFailure = {
            restartPending = false
            HceThreads.runOnRtcThread {
                delayedOffer?.let {
                    delayedOffer = null
                    setRemoteOfferAndAnswer(it)
                }
            }
        }
    )

    /**
     * Must be constructed on the RTC thread. The order is: register the observer, add tracks, set
     * the bitrate, then possibly send the first offer.
     */
    init {
        HceThreads.assertRtcThread()
        observer.addListener(PcObserver())
        sdpObserver = SessionSdpObserver()

        val mediaStreamLabels = listOf(localMediaStream.getSessionId())
        // The session's first track is added and its sender stored as audioTransceiver. Without
        // one, a receive-only audio transceiver is added under the same stream id instead.
        localMediaStream.tracks.getOrNull(0)?.let {
            sendingAudio = true
            audioTransceiver = peerConnection?.addTrack(it, mediaStreamLabels)
        } ?: run {
            peerConnection?.addTransceiver(
                MediaType2.MEDIA_TYPE_AUDIO,
                RtpTransceiverInit(RtpTransceiverDirection.RECV_ONLY, mediaStreamLabels))
        }
        // The first entry of observers, if any, is added as one more track with the same stream
        // labels.
        localMediaStream.observers.getOrNull(0)?.let {
            peerConnection?.addTrack(it, mediaStreamLabels)
        }

        // When configs are present, a layer with rid "m" supplies the minimum and maximum; if
        // several match, the last one wins. With no such layer, or with no configs at all,
        // applyBitrateLimit is used.
        configs?.let {
            var maxMediaSet = false
            // The "m" simulcast layer supplies the bitrate range
            for (i in it.simulcastEncodings) {
                if (i.rid == "m") {
                    peerConnection?.setBitrate(i.bitrateBps.min, null, i.bitrateBps.max)
                    maxMediaSet = true
                }
            }
            if (!maxMediaSet) applyBitrateLimit()
        } ?: run {
            applyBitrateLimit()
        }
        maybeCreateOffer()
    }


    /**
     * The minimum is fixed at 100_000, and the maximum comes from getTargetBitrate for the current
     * fps and resolution.
     */
    private fun applyBitrateLimit() {
        val fps = VideoSettings.getFPS()
        val resolution = VideoSettings.getResolution()
        val videoBitrateMax = getTargetBitrate(fps, resolution)
        peerConnection?.setBitrate(100_000, null, videoBitrateMax)
    }

    /**
     * Only the impolite side makes the data channels and the first offer; the polite side waits
     * for a remote offer.
     */
    private fun maybeCreateOffer() {
        if (impolite) {
            Logger2.log("createOffer")
            createDataChannels()
            peerConnection?.createOffer(sdpObserver, config)
        }
    }

    /**
     * Path for the first connection. When the remote description is an offer, the answer is
     * requested right away through the same shared observer, whose create success sets it locally.
     */
    private fun applyRemoteDescription(sdp: SessionDescription2) {
        HceThreads.assertRtcThread()
        Logger2.log("setRemoteDescription type: ${sdp.type.toWireFormat()}")
        peerConnection?.setRemoteDescription(sdpObserver, sdp)
        if (sdp.type == SdpType.OFFER) {
            Logger2.log("createAnswer")
            peerConnection?.createAnswer(sdpObserver, config)
        }
    }

    /**
     * While authError is set, the connection is closed right after the new configuration is
     * applied.
     */
    override fun applyConfig(config: PeerConnection2.RtcConfiguration) {
        peerConnection?.setConfiguration(config)
        if (authError.get()) {
            restartIce()
        }
    }

    /**
     * Adding audio later requests an ICE restart, which restartIce ignores before the first
     * connection.
     */
    override fun addAudioTrack(track: ScopeMarker, msId: String) {
        sendingAudio = true
        audioTransceiver = peerConnection?.addTrack(track, listOf(msId))
        restartIce()
    }

    /**
     * Applies the given text as a remote ANSWER. After the first connection, a one-off observer
     * clears authError and flushes queued candidates; before it, the text goes through
     * applyRemoteDescription.
     */
    override fun handleRemoteOffer(answerSdp: String) {
        HceThreads.runOnRtcThread {
            val answer = SessionDescription2(SdpType.ANSWER, answerSdp)
            if (!isFirstConnection) {
                peerConnection?.setRemoteDescription(
                    SdpObserver(
                        onSetSuccess = {
                            Logger2.log("Remote Answer SDP set successfully")
                            if (authError.get()) authError.set(false)
                            HceThreads.runOnRtcThread {
                                flushPendingCandidates()
                            }
                        }
                    ), answer)
            } else {
                applyRemoteDescription(answer)
            }
        }
    }

    /**
     * Applies the given text as a remote OFFER: through collision handling after the first
     * connection, or directly via applyRemoteDescription, which also answers, before it.
     */
    override fun handleRemoteAnswer(offerSdp: String) {
        HceThreads.runOnRtcThread {
            if (!isFirstConnection) {
                handleRemoteOffer2(offerSdp)
            } else {
                val offer = SessionDescription2(SdpType.OFFER, offerSdp)
                applyRemoteDescription(offer)
            }
        }
    }

    /**
     * Reports the answer's wire type and text to the listener, then flushes queued candidates.
     */
    private fun createLocalAnswerCallbacks(sdp: SessionDescription2) = SdpObserver(
        onSetSuccess = {
            Logger2.log("Local Answer SDP set successfully")
            HceThreads.runOnRtcThread {
                val sdpType = sdp.type.toWireFormat()
                listener?.onLocalDescription(type, sdpType, sdp.description)
                flushPendingCandidates()
            }
        }
    )

    /**
     * Reports the restart offer and clears restartPending. If the polite side deferred a remote
     * offer meanwhile, it now rolls back this offer and applies that one. A failed set also clears
     * restartPending.
     */
    private fun createLocalOfferCallbacks(sdp: SessionDescription2) = SdpObserver(
        onSetSuccess = {
            Logger2.log("Local Offer SDP set successfully")
            HceThreads.runOnRtcThread {
                val sdpType = sdp.type.toWireFormat()
                listener?.onLocalDescription(type, sdpType, sdp.description)
                restartPending = false

                delayedOffer?.let {
                    rollbackLocalOffer(it)
                    delayedOffer = null
                }
            }
        },
        onSetFailure = {
            restartPending = false
            HceThreads.runOnRtcThread {
                delayedOffer?.let {
                    delayedOffer = null
                    setRemoteOfferAndAnswer(it)
                }
            }
        }
    )

    /**
     * A collision means either a pending restart or a non-stable signaling state. When impolite,
     * the remote offer is dropped. When polite, it is stored in delayedOffer if a restart is
     * pending, or applied at once through rollback otherwise.
     */
    private fun handleRemoteOffer2(sdp: String) {
        HceThreads.assertRtcThread()
        // Offer collision: the impolite peer ignores the remote offer, the polite peer yields
        if (restartPending || peerConnection?.signalingState() != SignalingState.STABLE) {
            if (impolite) {
                Logger2.log("Ignore Remote Offer on Collision - impolite")
                return
            }

            if (authError.get()) authError.set(false)
            if (restartPending) {
                Logger2.log("Delay Set Remote Offer on Collision - polite")
                delayedOffer = sdp
                return
            } else {
                Logger2.log("Set Remote Offer on Collision - polite")
                rollbackLocalOffer(sdp)
                return
            }
        }

        setRemoteOfferAndAnswer(sdp)
    }

    /**
     * The local offer is rolled back with an empty ROLLBACK description and a no-op observer
     * before the remote offer is applied.
     */
    private fun rollbackLocalOffer(sdp: String) {
        HceThreads.assertRtcThread()
        Logger2.log("set Rollback Local Offer on collision")
        val rollback = SessionDescription2(SdpType.ROLLBACK, "")
        peerConnection?.setLocalDescription(SdpObserver(), rollback)
        setRemoteOfferAndAnswer(sdp)
    }

    /**
     * The answer is requested right after setRemoteDescription, without waiting for its success.
     * The answer callbacks then set the answer locally and report it.
     */
    private fun setRemoteOfferAndAnswer(sdp: String) {
        HceThreads.assertRtcThread()
        val offer = SessionDescription2(SdpType.OFFER, sdp)
        Logger2.log("setRemoteDescription type: ${offer.type.toWireFormat()}")
        peerConnection?.setRemoteDescription(SdpObserver(), offer)
        Logger2.log("create Local Answer")
        peerConnection?.createAnswer(createAnswerCallbacks(), config)
    }
}
