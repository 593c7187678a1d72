/*
 * Runs one peer connection for a call type. It forwards connection, ICE-candidate and SDP-error
 * events to the listener, holds back remote ICE candidates until both descriptions are set, builds
 * simulcast encodings for outgoing video, and polls stats every two seconds. Subclasses handle
 * offers, answers, configuration and disconnect through the abstract methods. connectionState,
 * isFirstConnection and pendingCandidates are shared between the event callbacks and the public
 * methods, and the candidate queue is only touched on the RTC thread. Buffered candidates are
 * applied only when flushPendingCandidates is called, so it must run once both descriptions are in
 * place.
 */
package app.call

import app.media.peer.DataChannel2
import app.media.peer.PeerConnection2
import app.media.peer.RtpTransceiver2
import app.media.peer.RtpTransceiver2.RtpTransceiverDirection
import app.media.peer.RtpTransceiver2.RtpTransceiverInit
import app.media.peer.SessionDescription2
import app.rtc.engine.EngineException
import app.rtc.engine.HceThreads
import io.hce.rtcengine.FPS
import io.hce.rtcengine.Resolution
import io.hce.rtcengine.net.data.ResCallConfigs
import io.hce.rtcengine.net.data.ResSimulcastEncoding
import java.util.LinkedList
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.CandidatePairChange
import unnamed.Encoding
import unnamed.IceCandidateErrorInfo
import unnamed.IceCandidateWrapper
import unnamed.LeaseHolder
import unnamed.Logger2
import unnamed.MediaSession
import unnamed.MediaConstraints
import unnamed.RtcStatsCollector
import unnamed.RtpReceiver
import unnamed.ScopeMarker
import unnamed.SdpObserver2
import unnamed.TaskEventListener
import unnamed.TaskTimer
import unnamed.VideoSettings
import unnamed.VideoSinkRegistry

/**
 * When callConfigs is null or has no "l" or "m" simulcast entry, getEncodings falls back to layers
 * built from VideoSettings.
 */
abstract class PeerSession(
    val type: CallType,
    var peerConnection: PeerConnection2?,
    var listener: TaskEventListener?,
    private val callConfigs: ResCallConfigs?,
    ) {
    /**
     * The state starts as CONNECTING, and onConnectionChange only ever moves it to CONNECTED or
     * DISCONNECTED. Nothing in this class sets it back to CONNECTING.
     */
    enum class ConnectionState {
        CONNECTING, CONNECTED, DISCONNECTED
    }

    /**
     * Holds the task scheduled by startStatsTimer. Only this class can assign it, but callers can
     * read it to cancel the polling.
     */
    var statsTimerTask: TimerTask? = null; private set
    /**
     * Set on the first CONNECTED event and never cleared here. isFirstConnection is its inverse and
     * decides between onConnecting and onReconnecting.
     */
    var connectedOnce = false
    var sendingVideo = false
    var sendingAudio = false
    var audioTransceiver: LeaseHolder? = null
    var videoTransceiver: LeaseHolder? = null
    var connectionState = ConnectionState.CONNECTING
    val isConnected: Boolean get() = connectionState == ConnectionState.CONNECTED
    internal val statsReporter = RtcStatsCollector()
    var isFirstConnection = true
    var label: String = ""
    /**
     * An unsynchronized LinkedList is enough because addIceCandidate and flushPendingCandidates
     * both run on the RTC thread.
     */
    private val pendingCandidates = LinkedList<IceCandidateWrapper>()
    /**
     * Only read here by the onRenegotiationNeeded log line.
     */
    var authError: AtomicBoolean = AtomicBoolean(false)
    var config: MediaConstraints = MediaConstraints()

    /**
     * This runs inside the base constructor, so an override of startStatsTimer in a subclass runs
     * before that subclass's own properties are initialised.
     */
    init {
        config.optional.add(org.webrtc.MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"))
        startStatsTimer()
    }

    abstract fun handleRemoteOffer(sdp: String)
    abstract fun handleRemoteAnswer(sdp: String)
    abstract fun applyConfig(configuration: PeerConnection2.RtcConfiguration)
    abstract fun disconnect()

    /**
     * The first tick runs at once (delay 0), then every 2000 ms. A tick is skipped while isUsable
     * is false, which covers failed or disconnected sessions until a later CONNECTED event. The
     * stats are merged off the callback thread, and onStreamQuality fires only when the collector
     * reports a change.
     */
    open fun startStatsTimer() {
        val timerTask = object : TimerTask() {
            override fun run() {
                if (!isUsable(peerConnection)) {
                    return
                }
                peerConnection?.getStats { reports ->
                    HceThreads.runInThreadPool {
                        val updated = statsReporter.update(reports)
                        if (updated) {
                            statsReporter.buildStats().let { stats ->
                                listener?.onPeerConnectionStats(type, stats)
                            }
                        }
                    }
                }
            }
        }
        TaskTimer.scheduleAtFixedRate(timerTask, 0L, 2000L)
        this.statsTimerTask = timerTask
    }

    /**
     * Each callback defaults to a no-op, so callers pass only what they need. On either failure,
     * the caller's callback runs first, and then an EngineException is posted to the listener on
     * the RTC thread.
     */
    inner class SdpObserver(
        onCreateSuccess: (SessionDescription2) -> Unit = {},
        onSetSuccess: () -> Unit = {},
        onCreateFailure: (String) -> Unit = {},
        onSetFailure: (String) -> Unit = {},
    ) : SdpObserver2 {
        private val createSuccessCallback = onCreateSuccess
        private val setSuccessCallback = onSetSuccess
        private val createFailureCallback = onCreateFailure
        private val setFailureCallback = onSetFailure

        override fun onCreateSuccess(sdp: SessionDescription2) {
            createSuccessCallback(sdp)
        }

        override fun onSetSuccess() {
            setSuccessCallback()
        }

        override fun onCreateFailure(error: String) {
            createFailureCallback(error)
            HceThreads.runOnRtcThread {
                listener?.onPeerConnectionError(type, EngineException("Create SDP Failed: $error"))
            }
        }

        override fun onSetFailure(error: String) {
            setFailureCallback(error)
            HceThreads.runOnRtcThread {
                listener?.onPeerConnectionError(type, EngineException("Set SDP Failed: $error"))
            }
        }
    }


    /**
     * Subclasses provide the success handlers. Failures are reported to the listener on the RTC
     * thread, the same way SdpObserver reports them.
     */
    abstract inner class SdpErrorObserver : SdpObserver2 {
        override fun onCreateFailure(error: String) {
            HceThreads.runOnRtcThread {
                listener?.onPeerConnectionError(type, EngineException("Create SDP Failed: $error"))
            }
        }

        override fun onSetFailure(error: String) {
            HceThreads.runOnRtcThread {
                listener?.onPeerConnectionError(type, EngineException("Set SDP Failed: $error"))
            }
        }
    }


    /**
     * Candidates are applied in the order they arrived, then the queue is cleared, so a second
     * call does nothing. If peerConnection is null, the buffered candidates are dropped.
     */
    fun flushPendingCandidates() {
        HceThreads.assertRtcThread()
        if (pendingCandidates.isNotEmpty()) {
            for (candidate in pendingCandidates) {
                Logger2.debug("addIceCandidate: $candidate")
                peerConnection?.addIceCandidate(candidate)
            }
            pendingCandidates.clear()
        }
    }


    /**
     * Only entries with rid "l" or "m" are used, and if a rid repeats, the last one wins. The
     * result is always ordered low then medium. For example, a config holding only "m" yields a
     * one-element list; the built-in pair is used only when neither rid is present.
     */
    open fun getEncodings(): ArrayList<Encoding> {
        val encodingList = ArrayList<Encoding>()

        var lowEncoding: ResSimulcastEncoding? = null
        var mediumEncoding: ResSimulcastEncoding? = null

        callConfigs?.simulcastEncodings?.let {
            for (encoding in it) {
                when (encoding.rid) {
                    "l" -> {
                        lowEncoding = encoding
                    }
                    "m" -> {
                        mediumEncoding = encoding
                    }
                }
            }
        }

        lowEncoding?.let {
            encodingList.add(buildLayerConfig(it))
        }
        mediumEncoding?.let {
            encodingList.add(buildLayerConfig(it))
        }


        if (lowEncoding == null && mediumEncoding == null) {
            val low = createLowLayer()
            val medium = createMediumLayer()
            encodingList.add(low)
            encodingList.add(medium)
        }

        return encodingList
    }

    /**
     * Copies scale, temporal layer count and the min/max bitrates from the server entry. The layer
     * is always marked active.
     */
    private fun buildLayerConfig(layer: ResSimulcastEncoding): Encoding {
        val encoding = Encoding(
            rid = layer.rid,
            active = true,
            scaleResolutionDownBy = layer.scaleResolutionDownBy,
        )

        encoding.numTemporalLayers = layer.numTemporalLayers

        encoding.maxBitrateBps = layer.bitrateBps.max
        encoding.minBitrateBps = layer.bitrateBps.min

        return encoding
    }

    /**
     * For example, resolution ordinal 1 gives 250_000, and ordinals 0 and 2 give 200_000. Any
     * ordinal above 2 throws.
     */
    private fun minBitrateFor(resolution: Resolution): Int {
        return when (resolution.ordinal) {
            1 -> 250_000
            0,
            2 -> 200_000
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The outer branch uses the fps ordinal and the inner branch the resolution ordinal. For
     * example, fps 1 with resolution 2 gives 1_000_000, and fps 0 with resolution 0 gives 400_000.
     * Ordinals outside 0..1 for fps or 0..2 for resolution throw.
     */
    private fun maxBitrateFor(fps: FPS, resolution: Resolution): Int {
        return when (fps.ordinal) {
            0 -> when (resolution.ordinal) {
                0 -> 400_000
                1 -> 600_000
                2 -> 660_000
                else -> throw NoWhenBranchMatchedException()
            }
            1 -> when (resolution.ordinal) {
                0 -> 600_000
                1 -> 800_000
                2 -> 1_000_000
                else -> throw NoWhenBranchMatchedException()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Resolution ordinals 0 and 2 share a value in each fps row. For example, fps 1 with
     * resolution 1 gives 350_000.
     */
    private fun lowLayerBitrate(fps: FPS, resolution: Resolution): Int {
        return when (fps.ordinal) {
            0 -> when (resolution.ordinal) {
                0 -> 160_000
                1 -> 230_000
                2 -> 160_000
                else -> throw NoWhenBranchMatchedException()
            }
            1 -> when (resolution.ordinal) {
                0 -> 250_000
                1 -> 350_000
                2 -> 250_000
                else -> throw NoWhenBranchMatchedException()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }


    /**
     * VideoSettings is read at call time. With Video1280x720 the layer is scaled down by 4 (for
     * example to 320x180); any other resolution is halved. The minimum bitrate is fixed at 100_000
     * whatever the settings.
     */
    private fun createLowLayer(): Encoding {
        val setting = VideoSettings
        val downscale = when (setting.getResolution()) {
            Resolution.Video1280x720 -> 4.0
            else -> 2.0
        }

        val low = Encoding(
            rid = "l", true, downscale
        )

        low.maxBitrateBps = lowLayerBitrate(setting.getFPS(), setting.getResolution())

        low.minBitrateBps = 100_000

        // temporal layers
        low.numTemporalLayers = 1

        return low
    }



    /**
     * The full-resolution layer. Both its bitrate bounds come from the current fps and resolution
     * in VideoSettings.
     */
    private fun createMediumLayer(): Encoding {
        val setting = VideoSettings
        val medium = Encoding(rid = "m", active = true, scaleResolutionDownBy = 1.0)

        medium.maxBitrateBps = maxBitrateFor(setting.getFPS(), setting.getResolution())

        medium.minBitrateBps = minBitrateFor(setting.getResolution())

        // temporal layers
        medium.numTemporalLayers = 1

        return medium
    }

    /**
     * The close is posted to the RTC thread, so this returns before the connection is actually
     * closed.
     */
    fun closePeerConnection() {
        HceThreads.runOnRtcThread {
            peerConnection?.close()
        }
    }


    /**
     * Removes every sender whose track has stream id "audio". sendingAudio is cleared even when
     * peerConnection is null.
     */
    open fun removeAudioTracks() {
        sendingAudio = false
        val sender = peerConnection?.getSenders()
        sender?.forEach {
            if (it.resource != null && it.resource?.streamId == "audio") {
                peerConnection?.removeTrack(it)
            }
        }
    }


    /**
     * Adds a send-only transceiver tied to the single stream id msId, with no simulcast encodings.
     */
    open fun addAudioTrack(track: ScopeMarker, msId: String) {
        sendingAudio = true
        peerConnection?.addTransceiverForTrack(
            track,
            RtpTransceiverInit(
                RtpTransceiverDirection.SEND_ONLY, listOf(msId)
            )
        )
    }

    /**
     * The candidate is applied at once only when both the local and the remote description exist.
     * Otherwise it waits in pendingCandidates until flushPendingCandidates runs.
     */
    fun addIceCandidate(candidateId: String, sdpMLineIndex: Int, sdp: String) {
        HceThreads.runOnRtcThread {
            val wrapper = IceCandidateWrapper(
                sdpMid = candidateId,
                sdpMLineIndex = sdpMLineIndex,
                candidateSdp = sdp
            )
            if (peerConnection?.getLocalDescription() != null && peerConnection?.getRemoteDescription() != null) {
                Logger2.debug("addIceCandidate: $wrapper")
                peerConnection?.addIceCandidate(wrapper)
            } else {
                Logger2.debug("addIceCandidate. candidate arrived too early. keep it for later")
                pendingCandidates.add(wrapper)
            }
        }
    }


    fun removeVideoTrack(track: VideoSinkRegistry) {
        videoTransceiver?.acquire(track, false)
    }

    /**
     * The encodings are computed here, so they reflect callConfigs and VideoSettings at the moment
     * the track is added. Later changes do not reach this transceiver.
     */
    fun addVideoTrack(track: VideoSinkRegistry, msId: String) {
        sendingVideo = true
        val trackList = getEncodings()

        peerConnection?.addTransceiverForTrack(
            track, RtpTransceiverInit(
                RtpTransceiverDirection.SEND_ONLY, listOf(msId), trackList
            )
        )
    }


    /**
     * Most callbacks only log. onIceCandidate and onConnectionChange hop to the RTC thread before
     * reaching the listener, but onRemoveTrack calls the listener on the thread that delivered the
     * event.
     */
    abstract inner class PeerEventListener : PeerConnection2.PeerConnectionObserver {
        override fun onIceCandidate(candidate: IceCandidateWrapper) {
            HceThreads.runOnRtcThread {
                listener?.onIceCandidate(type, candidate)
            }
        }

        override fun onAddStream(event: IceCandidateErrorInfo) {
            Logger2.debug("onIceCandidateError : ${event.errorText}")
        }

        override fun onAddTrack(
            receiver: RtpReceiver, mediaStreams: Array<MediaSession>
        ) {
            Logger2.debug("onAddTrack receiver: $receiver, mediaStreams: $mediaStreams")
        }

        override fun onDataChannel(dataChannel: DataChannel2) {
            Logger2.debug("onDataChannel dataChannel: $dataChannel")
        }

        override fun onTransceiverAdded(transceiver: RtpTransceiver2) {
            Logger2.debug("onTrack transceiver: ${transceiver.receiver.track?.streamId}")
        }

        override fun onIceConnectionChange(newState: PeerConnection2.IceConnectionState) {
            Logger2.debug("onIceConnectionChange: $newState")
        }

        override fun onTrack(stream: MediaSession) {
            Logger2.debug("onAddStream stream: $stream")
        }

        override fun onStandardizedIceConnectionChange(newState: PeerConnection2.IceConnectionState) {
            Logger2.debug("onStandardizedIceConnectionChange: $newState")
        }

        override fun onIceGatheringChange(newState: PeerConnection2.IceGatheringState) {
            Logger2.debug("IceGatheringState: $newState")
        }

        override fun onRemoveTrack(stream: MediaSession) {
            Logger2.debug("onRemoveStream stream: $stream")
            listener?.onRemovedRemoteStream(type, stream.getSessionId())
        }

        /**
         * The state is updated on the RTC thread. CONNECTING reports onConnecting before any
         * CONNECTED event and onReconnecting after one, without changing connectionState. FAILED
         * and DISCONNECTED both set DISCONNECTED, which pauses the stats reports through isUsable.
         * Other states are only logged.
         */
        override fun onConnectionChange(newState: PeerConnection2.PeerConnectionState) {
            HceThreads.runOnRtcThread {
                Logger2.debug("type : $type, onConnectionChange: $newState")
                when (newState) {
                    PeerConnection2.PeerConnectionState.CONNECTING -> {
                        if (isFirstConnection) {
                            listener?.onConnecting(type)
                        } else {
                            listener?.onReconnecting(type)
                        }
                    }
                    PeerConnection2.PeerConnectionState.CONNECTED -> {
                        connectionState = ConnectionState.CONNECTED
                        isFirstConnection = false
                        listener?.onConnected(type);
                        connectedOnce = true
                    }
                    PeerConnection2.PeerConnectionState.FAILED -> {
                        connectionState = ConnectionState.DISCONNECTED
                        listener?.onConnectionFailed(type);
                    }
                    PeerConnection2.PeerConnectionState.DISCONNECTED -> {
                        connectionState = ConnectionState.DISCONNECTED
                        listener?.onDisconnected(type)
                    }
                    else -> {
                        Logger2.info("$newState is no-op")
                    }
                }
            }
        }

        override fun onIceCandidatesRemoved(candidates: Array<IceCandidateWrapper>) {
            Logger2.debug("onIceCandidatesRemoved candidates: $candidates")
        }

        override fun onRemoveStream(receiver: RtpReceiver) {
            Logger2.debug("onRemoveTrack receiver: $receiver")
        }

        override fun onSignalingChange(newState: PeerConnection2.SignalingState) {
            Logger2.debug("onSignalingChange: $newState")
        }

        override fun onRtcEvent(event: CandidatePairChange) {
            super.onRtcEvent(event)
        }

        override fun onIceConnectionReceivingChange(receiving: Boolean) {
            Logger2.debug("onIceConnectionReceivingChange receiving: $receiving")
        }

        override fun onRenegotiationNeeded() {
            Logger2.debug("onRenegotiationNeeded. isFirstConnection : ${isFirstConnection}, hasAuthError : ${authError.get()}")
        }
    }


    /**
     * Checks run in order: a null connection, a DISCONNECTED state, then a closed connection each
     * return false before the final signaling check.
     */
    fun isUsable(peerConnection: PeerConnection2?): Boolean {
        if (peerConnection == null) return false
        if (connectionState == ConnectionState.DISCONNECTED) return false
        if (peerConnection.isClosed) return false
        return peerConnection.signalingState() != PeerConnection2.SignalingState.CLOSED
    }


    /**
     * Removes every sender whose track has stream id "video". sendingVideo is cleared even when no
     * sender matches.
     */
    fun removeVideoTracks() {
        sendingVideo = false
        peerConnection?.getSenders()?.forEach {
            if (it.resource != null && it.resource?.streamId == "video") {
                peerConnection?.removeTrack(it)
            }
        }
    }

    /**
     * The outer branch uses the fps ordinal and the inner branch the resolution ordinal. For
     * example, fps 0 with resolution 1 gives 530_000, and fps 1 with resolution 2 gives 1_200_000.
     * Ordinals outside the covered range throw.
     */
    fun getTargetBitrate(fps: FPS, resolution: Resolution): Int {
        return when (fps.ordinal) {
            0 -> when (resolution.ordinal) {
                0 -> 400_000
                1 -> 530_000
                2 -> 800_000
                else -> throw NoWhenBranchMatchedException()
            }

            1 -> when (resolution.ordinal) {
                0 -> 600_000
                1 -> 800_000
                2 -> 1_200_000
                else -> throw NoWhenBranchMatchedException()
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
