/*
 * Stand-in for the native WebRTC engine under the call stack (WebRtcFactory over libjingle_peerconnection_so, which
 * does not load in a JVM): WebRtcProvider hands it out when the native library can't load. It makes the sources,
 * tracks, streams and peer connections that the engine asks for, in memory: a connection's offer or answer is an SDP
 * that names the connection and the media of its tracks (a=msid:<stream> <track>), each description set is kept and
 * succeeds, candidates are
 * taken; the other side's tracks that a remote description names arrive as its streams (remoteTracks keeps them); no
 * media packet is sent and no ICE check is made. Two connections of this process pair once one holds its local
 * description and a remote one whose origin names the other (the SDP that the signalling relayed): both report
 * themselves connected, and each data channel that either side made reaches the other side as its remote channel of
 * the same label, both open, what one sends arriving at the other. A video frame that a video source is handed (as
 * its capturer would) goes to the tracks made from it, and a track hands each frame to its sinks and, where a paired
 * connection sends it, to the other side's remote track of the same id (no codec: the frame itself). As WebRTC does, a paired connection whose senders
 * change (a track added or removed) asks its side for a new negotiation (onRenegotiationNeeded). The texture helper
 * and the EGL context are org.webrtc's own, on the device's EGL.
 */
package standin.rtc

import android.content.Context
import app.media.peer.DataChannel2
import app.media.peer.PeerConnection2
import app.media.peer.RtpSender2
import app.media.peer.RtpTransceiver2
import app.media.peer.SessionDescription2
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.webrtc.CapturerObserver
import org.webrtc.EglBase
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import unnamed.AudioSource2
import unnamed.ContextProvider
import unnamed.IceCandidateWrapper
import unnamed.IceConfig
import unnamed.LeaseHolder
import unnamed.MediaConstraints
import unnamed.MediaSession
import unnamed.MediaSource
import unnamed.RtcStatsReport
import unnamed.RtpReceiver
import unnamed.ScopeMarker
import unnamed.SdpObserver2
import unnamed.TextureHelperFactory
import unnamed.VideoSinkRegistry
import unnamed.WebRtcSession

class WebRtcStandIn(context: Context) : WebRtcSession {
    override val contextProvider: ContextProvider = object : ContextProvider {
        override val context: Context = context
    }
    private val egl by lazy { EglBase.create() }

    /** The other side's tracks that the connections' remote descriptions named. */
    val remoteTracks = mutableListOf<ScopeMarker>()

    private open class Track(override val id: String, override val streamId: String) : ScopeMarker, VideoSinkRegistry {
        private var on = true
        val sinks = CopyOnWriteArrayList<VideoSink>()
        override fun enabled() = on
        override fun setEnabled(enabled: Boolean): Boolean { on = enabled; return true }
        override fun dispose() = sinks.clear()
        override fun addSink(sink: VideoSink) { sinks += sink }
        override fun removeSink(sink: VideoSink) { sinks -= sink }

        /** Hands [frame] to the sinks and to the remote track of this id on the other side of each connection sending it. */
        fun onFrame(frame: VideoFrame) {
            sinks.forEach { it.onFrame(frame) }
            connections.values.filter { c -> c.sends(this) }.forEach { it.peer?.received?.get(id)?.onFrame(frame) }
        }
    }

    /** A video source: what its capturer delivers goes to the tracks made from it. */
    private class Source : MediaSource {
        val tracks = CopyOnWriteArrayList<Track>()
        override val capturerObserver = object : CapturerObserver {
            override fun onCapturerStarted(success: Boolean) {}
            override fun onCapturerStopped() {}
            override fun onFrameCaptured(frame: VideoFrame) = tracks.forEach { it.onFrame(frame) }
        }
        override fun dispose() = tracks.clear()
        override fun adaptOutputFormat(width: Int, height: Int, fps: Int) {}
    }

    private class Stream(private val id: String) : MediaSession {
        override val tracks = mutableListOf<ScopeMarker>()
        override val observers = mutableListOf<VideoSinkRegistry>()
        override fun getSessionId() = id
        override fun addTrack(track: ScopeMarker) { tracks += track }
        override fun addObserver(sink: VideoSinkRegistry) { observers += sink }
        override fun dispose() { tracks.clear(); observers.clear() }
    }

    private class Sender(track: RtpSender2?, val streamIds: List<String> = emptyList()) : LeaseHolder {
        override var resource: RtpSender2? = track
        override fun acquire(sender: RtpSender2, isBuffer: Boolean): Boolean { resource = sender; return true }
    }

    /** A data channel: open once its connection is paired, what it sends goes to the other side's channel. */
    private class Channel(private val label: String) : DataChannel2 {
        private var other: Channel? = null
        private var observer: DataChannel2.DataChannelObserver? = null
        private var state = DataChannel2.DataChannelState.CONNECTING
        val paired get() = other != null

        fun open(peer: Channel) {
            other = peer
            state = DataChannel2.DataChannelState.OPEN
            observer?.onStateChange()
        }

        override fun getLabel() = label
        override fun getState() = state
        override fun registerObserver(observer: DataChannel2.DataChannelObserver) { this.observer = observer }
        override fun unregisterObserver() { observer = null }

        override fun send(buffer: DataChannel2.DataBuffer): Boolean {
            val to = other?.takeIf { state == DataChannel2.DataChannelState.OPEN } ?: return false
            val bytes = ByteArray(buffer.data.remaining()).also { buffer.data.duplicate().get(it) }
            to.observer?.onMessage(DataChannel2.DataBuffer(ByteBuffer.wrap(bytes), buffer.binary))
            return true
        }

        /** Closes both ends. */
        override fun close() {
            if (state == DataChannel2.DataChannelState.CLOSED) return
            state = DataChannel2.DataChannelState.CLOSED
            observer?.onStateChange()
            other?.close()
        }
    }

    private inner class Connection(private val observer: PeerConnection2.PeerConnectionObserver) : PeerConnection2 {
        private val id = UUID.randomUUID().toString()
        private val senders = mutableListOf<LeaseHolder>()
        private var local: SessionDescription2? = null
        private var remote: SessionDescription2? = null
        private var signaling = PeerConnection2.SignalingState.STABLE
        var peer: Connection? = null
            private set
        /** The other side's tracks that the latest remote description named, by id. */
        val received = ConcurrentHashMap<String, Track>()
        private val channels = mutableListOf<Channel>()
        val candidates = mutableListOf<IceCandidateWrapper>()
        override var isClosed = false

        init { connections[id] = this }

        /** Pairs with the connection that the remote description's origin names, once both descriptions are set. */
        private fun pair() {
            if (peer != null || local == null) return
            val their = remote?.let { ORIGIN.find(it.description) }?.let { connections[it.groupValues[1]] } ?: return
            if (their.local == null) return
            peer = their
            their.peer = this
            for ((from, to) in listOf(this to their, their to this)) {
                from.channels.filter { !it.paired }.forEach { mine ->
                    val theirs = Channel(mine.getLabel()).also { to.channels += it }
                    to.observer.onDataChannel(theirs)
                    mine.open(theirs)
                    theirs.open(mine)
                }
            }
            listOf(this, their).forEach { it.observer.onConnectionChange(PeerConnection2.PeerConnectionState.CONNECTED) }
        }

        private fun sdp(): String = buildString {
            append("v=0\r\no=- $id 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n")
            senders.forEach { sender ->
                val track = sender.resource ?: return@forEach
                val stream = (sender as? Sender)?.streamIds?.firstOrNull() ?: track.id
                append("m=${track.streamId} 9 UDP/TLS/RTP/SAVPF 0\r\na=msid:$stream ${track.id}\r\n")
            }
        }

        override fun close() {
            isClosed = true
            signaling = PeerConnection2.SignalingState.CLOSED
            connections.remove(id)
            channels.forEach { it.close() }
        }
        override fun dispose() = close()
        override fun getLocalDescription() = local
        override fun getRemoteDescription() = remote
        override fun getSenders(): List<LeaseHolder> = senders.toList()
        fun sends(track: Track) = !isClosed && senders.toList().any { it.resource === track }
        override fun removeTrack(sender: LeaseHolder) = senders.remove(sender).also { renegotiate() }
        override fun addTrack(localTrack: RtpSender2, streamIds: List<String>): LeaseHolder =
            Sender(localTrack, streamIds).also { senders += it; renegotiate() }
        override fun addTransceiverForTrack(track: RtpSender2, init: RtpTransceiver2.RtpTransceiverInit) =
            transceiver(Sender(track, init.streamIds.orEmpty())).also { renegotiate() }
        /** Once negotiated (paired), a change of the senders needs a new offer, as WebRTC tells its observer. */
        private fun renegotiate() { if (peer != null) observer.onRenegotiationNeeded() }
        override fun addTransceiver(mediaType: RtpSender2.MediaType2, init: RtpTransceiver2.RtpTransceiverInit) = transceiver(Sender(null))
        private fun transceiver(sender: Sender) = object : RtpTransceiver2 {
            override val receiver = object : RtpReceiver { override val track: RtpSender2? = null }
            override val sender: LeaseHolder = sender.also { senders += it }
        }
        override fun createOffer(sdpObserver: SdpObserver2, constraints: MediaConstraints) =
            sdpObserver.onCreateSuccess(SessionDescription2(SessionDescription2.SdpType.OFFER, sdp()))
        override fun createAnswer(sdpObserver: SdpObserver2, constraints: MediaConstraints) =
            sdpObserver.onCreateSuccess(SessionDescription2(SessionDescription2.SdpType.ANSWER, sdp()))
        override fun setLocalDescription(sdpObserver: SdpObserver2, description: SessionDescription2) {
            local = description
            signaling = if (description.type == SessionDescription2.SdpType.OFFER) PeerConnection2.SignalingState.HAVE_LOCAL_OFFER
                else PeerConnection2.SignalingState.STABLE
            sdpObserver.onSetSuccess()
            pair()
        }
        override fun setRemoteDescription(sdpObserver: SdpObserver2, description: SessionDescription2) {
            remote = description
            signaling = if (description.type == SessionDescription2.SdpType.OFFER) PeerConnection2.SignalingState.HAVE_REMOTE_OFFER
                else PeerConnection2.SignalingState.STABLE
            received.clear()
            Regex("m=(\\w+) [^\r\n]*\r?\na=msid:(\\S+)(?: (\\S+))?").findAll(description.description).forEach { media ->
                val their = Track(media.groupValues[3].ifEmpty { media.groupValues[2] }, media.groupValues[1]).also { remoteTracks += it }
                received[their.id] = their
                val stream = Stream(media.groupValues[2]).apply { if (their.streamId == "video") addObserver(their) else addTrack(their) }
                observer.onAddTrack(object : RtpReceiver { override val track: RtpSender2 = their }, arrayOf(stream))
            }
            sdpObserver.onSetSuccess()
            pair()
        }
        override fun addIceCandidate(candidate: IceCandidateWrapper) = candidates.add(candidate)
        override fun setBitrate(minBitrate: Int, currentBitrate: Int?, maxBitrate: Int) = true
        override fun getStats(resultCallback: (RtcStatsReport) -> Unit) {}
        override fun setConfiguration(config: PeerConnection2.RtcConfiguration) = true
        override fun createDataChannel(label: String, init: DataChannel2.Init): DataChannel2 = Channel(label).also { channels += it }
        override fun signalingState() = signaling
    }

    override fun createAudioSource() = object : AudioSource2 {
        override val delegate get() = throw UnsupportedOperationException("no native audio source")
        override fun dispose() {}
    }

    override fun createTextureHelper(): TextureHelperFactory = SurfaceTextureHelper.create("HceStandInTexture", getEglContext())

    override fun getEglContext(): EglBase.Context = egl.eglBaseContext

    override fun createVideoSource(isScreencast: Boolean): MediaSource = Source()

    override fun createMediaStream(mediaLabel: String): MediaSession = Stream(mediaLabel)

    override fun createPeerConnection(
        rtcConfiguration: PeerConnection2.RtcConfiguration,
        peerConnectionObserver: PeerConnection2.PeerConnectionObserver,
    ): PeerConnection2 = Connection(peerConnectionObserver)

    override fun addAudioTrack(trackId: String, audioSource: AudioSource2): ScopeMarker = Track(trackId, "audio")

    override fun addVideoTrack(trackId: String, videoSource: MediaSource): VideoSinkRegistry =
        Track(trackId, "video").also { (videoSource as? Source)?.tracks?.add(it) }

    override fun buildRtcConfiguration(iceConfigs: List<IceConfig>?) = PeerConnection2.RtcConfiguration(
        iceConfigs.orEmpty().map { PeerConnection2.IceServer(it.urls, it.username, it.password) },
    )

    override fun setLoggingEnabled(enabled: Boolean) {}

    private companion object {
        /** The connections of this process by the id that their descriptions' origin carries. */
        val connections = ConcurrentHashMap<String, WebRtcStandIn.Connection>()
        val ORIGIN = Regex("(?m)^o=- (\\S+) ")
    }
}
