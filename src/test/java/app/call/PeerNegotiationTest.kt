// Negotiating the peer connections: the SFU publisher (OfferConnection) offers send-only audio and
// video with the low and medium simulcast layers and reports its offer, then takes the server's answer; the subscriber
// (AnswerConnection) answers the server's offer and applies the candidates that came early only once both
// descriptions are set; in a one-to-one call (CallConnection) an offer that collides with one's own is dropped by the
// impolite side and taken by the polite side after a rollback. The connection under them is a plain in-memory
// PeerConnection2 (no native engine in a JVM).
package app.call

import app.media.peer.DataChannel2
import app.media.peer.PeerConnection2
import app.media.peer.RtpSender2
import app.media.peer.RtpTransceiver2
import app.media.peer.SessionDescription2
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.IceCandidateWrapper
import unnamed.LeaseHolder
import unnamed.MediaConstraints
import unnamed.MediaSession
import unnamed.PeerObserverProxy
import unnamed.RtcStatsReport
import unnamed.RtpReceiver
import unnamed.ScopeMarker
import unnamed.SdpObserver2
import unnamed.TaskEventListener
import unnamed.VideoSinkRegistry

/**
 * No Robolectric runner is used: every collaborator is a plain in-memory class defined below.
 */
class PeerNegotiationTest {

    /**
     * Each track reports itself as enabled, accepts every enable call and ignores sinks. Only its
     * id and streamId matter to the assertions.
     */
    private class Track(override val id: String, override val streamId: String) : ScopeMarker, VideoSinkRegistry {
        override fun enabled() = true
        override fun setEnabled(enabled: Boolean) = true
        override fun dispose() {}
        override fun addSink(sink: org.webrtc.VideoSink) {}
        override fun removeSink(sink: org.webrtc.VideoSink) {}
    }

    /**
     * The session holds one audio track, "a0", and one video track, "v0". Its session id
     * "ms-local" appears as the stream id in the transceiver log lines.
     */
    private class Stream : MediaSession {
        override val tracks = listOf<ScopeMarker>(Track("a0", "audio"))
        override val observers = listOf<VideoSinkRegistry>(Track("v0", "video"))
        override fun getSessionId() = "ms-local"
        override fun addTrack(track: ScopeMarker) {}
        override fun addObserver(sink: VideoSinkRegistry) {}
        override fun dispose() {}
    }

    /** Answers each create with "<offer|answer>-sdp" and each set with success, as a connection does. */
    private class Connection : PeerConnection2 {
        /**
         * The log records calls in the order they happen, and the tests compare it as an ordered
         * list.
         */
        val log = mutableListOf<String>()
        var local: SessionDescription2? = null
        var remote: SessionDescription2? = null
        /**
         * The signaling state is a mutable field so that a test can put the connection in
         * HAVE_LOCAL_OFFER to stage a collision.
         */
        var signaling = PeerConnection2.SignalingState.STABLE

        override fun close() {}
        override fun getLocalDescription() = local
        override fun getRemoteDescription() = remote
        override fun getSenders(): List<LeaseHolder> = emptyList()
        override fun removeTrack(sender: LeaseHolder) = true
        override fun addTrack(localTrack: RtpSender2, streamIds: List<String>): LeaseHolder = object : LeaseHolder {
            override val resource = localTrack
            override fun acquire(sender: RtpSender2, isBuffer: Boolean) = true
        }
        override fun addTransceiverForTrack(track: RtpSender2, init: RtpTransceiver2.RtpTransceiverInit): RtpTransceiver2 {
            // Each transceiver is logged with its track's stream id, its direction, its stream ids
            // and each encoding as rid/scale/min-max. For audio, sendEncodings is null, so its
            // line ends in "null".
            log += "${track.streamId} ${init.direction} ${init.streamIds} ${init.sendEncodings?.map {
                "${it.rid}/${it.scaleResolutionDownBy}/${it.minBitrateBps}-${it.maxBitrateBps}"
            }}"
            return object : RtpTransceiver2 {
                override val receiver: RtpReceiver get() = error("not used")
                /**
                 * The sender comes from addTrack, which writes nothing to the log, so each
                 * transceiver makes exactly one log line.
                 */
                override val sender: LeaseHolder = addTrack(track, init.streamIds.orEmpty())
            }
        }
        /**
         * Any call to this fails the test, so the code under test must add its media through
         * addTransceiverForTrack.
         */
        override fun addTransceiver(mediaType: RtpSender2.MediaType2, init: RtpTransceiver2.RtpTransceiverInit) =
            error("not used")
        /**
         * The observer is called back before createOffer returns, so a whole negotiation finishes
         * inside the call that starts it.
         */
        override fun createOffer(sdpObserver: SdpObserver2, constraints: MediaConstraints) =
            sdpObserver.onCreateSuccess(SessionDescription2(SessionDescription2.SdpType.OFFER, "offer-sdp"))
        override fun createAnswer(sdpObserver: SdpObserver2, constraints: MediaConstraints) =
            sdpObserver.onCreateSuccess(SessionDescription2(SessionDescription2.SdpType.ANSWER, "answer-sdp"))
        /**
         * The description is logged and stored before success is reported, so getLocalDescription
         * already returns it inside the success callback.
         */
        override fun setLocalDescription(sdpObserver: SdpObserver2, description: SessionDescription2) {
            log += "local ${description.type}"; local = description; sdpObserver.onSetSuccess()
        }
        override fun setRemoteDescription(sdpObserver: SdpObserver2, description: SessionDescription2) {
            log += "remote ${description.type}"; remote = description; sdpObserver.onSetSuccess()
        }
        /**
         * A candidate is logged by its SDP text alone, as in "candidate early".
         */
        override fun addIceCandidate(candidate: IceCandidateWrapper): Boolean { log += "candidate ${candidate.candidateSdp}"; return true }
        override fun setBitrate(minBitrate: Int, currentBitrate: Int?, maxBitrate: Int) = true
        override fun getStats(resultCallback: (RtcStatsReport) -> Unit) {}
        override fun setConfiguration(config: PeerConnection2.RtcConfiguration) = true
        /**
         * A "data channel" log entry is written even though no channel is returned.
         */
        override fun createDataChannel(label: String, init: DataChannel2.Init): DataChannel2? { log += "data channel"; return null }
        override val isClosed = false
        override fun dispose() {}
        override fun signalingState() = signaling
    }

    /**
     * Only errors, candidates, sender-ready and local descriptions are recorded, each as one
     * string; every other callback is ignored.
     */
    private class Events : TaskEventListener {
        val seen = mutableListOf<String>()
        override fun onPeerConnectionError(type: CallType, e: Exception) { seen += "error $type ${e.message}" }
        override fun onIceCandidate(type: CallType, candidate: IceCandidateWrapper) { seen += "candidate $type" }
        override fun onRemovedRemoteStream(type: CallType, msId: String) {}
        override fun onDisconnected(type: CallType) {}
        override fun onSenderReady(type: CallType) { seen += "ready $type" }
        override fun onConnected(type: CallType) {}
        override fun onReconnecting(type: CallType) {}
        override fun onConnecting(type: CallType) {}
        override fun onConnectionFailed(type: CallType) {}
        override fun onLocalDescription(type: CallType, sdpType: String, sdp: String) { seen += "local $type $sdpType $sdp" }
        override fun onRemovedRemoteTrack(type: CallType, tId: String, trackKind: String) {}
        override fun onDataChannel(type: CallType, dataChannel: DataChannel2) {}
        override fun onPeerConnectionStats(type: CallType, infos: List<StreamQualityInfo>) {}
        override fun onAddedRemoteStream(type: CallType, msId: String, stream: MediaSession, kind: String) {}
    }

    /** The connections run on the call engine's thread; the test body runs there too. */
    private fun onEngineThread(body: () -> Unit) {
        var failure: Throwable? = null
        // A failure is caught and rethrown on the test thread, because an exception thrown on
        // another thread would not fail the JUnit test.
        val thread = Thread({ try { body() } catch (t: Throwable) { failure = t } }, "HceCallEngine")
        thread.start()
        // join makes the test wait until the body has finished, so the assertions have run before
        // the test ends.
        thread.join()
        failure?.let { throw it }
    }

    @Test
    fun thePublisherOffersSendOnlyMediaWithTwoSimulcastLayersThenTakesTheAnswer() = onEngineThread {
        val connection = Connection()
        val events = Events()

        // Constructing the publisher runs the whole offer right away: the transceivers, the data
        // channel and the local offer all appear in the log before the next line runs.
        val publisher = OfferConnection(CallType.GROUP_PUB, connection, Stream(), events, PeerObserverProxy(), null)

        // Among the expected lines, audio has no encodings; video has two, with rid l scaled down
        // by 2.0 at 100000-250000 bps and rid m at full size (1.0) at 200000-600000 bps.
        assertEquals(
            listOf(
                "audio SEND_ONLY [ms-local] null",
                // 640x480 at 30 fps: the low layer at half size, 100-250 kbps; the medium one whole, 200-600 kbps.
                "video SEND_ONLY [ms-local] [l/2.0/100000-250000, m/1.0/200000-600000]",
                "data channel",
                "local OFFER",
            ),
            connection.log,
        )
        // At this point only the local offer has been reported; no ready event comes until the
        // answer is set.
        assertEquals(listOf("local GROUP_PUB offer offer-sdp"), events.seen)

        publisher.handleRemoteOffer("answer-sdp")

        assertEquals(SessionDescription2(SessionDescription2.SdpType.ANSWER, "answer-sdp"), connection.remote)
        // Sender-ready comes last, after the remote description has been set.
        assertEquals("ready GROUP_PUB", events.seen.last())
        publisher.disconnect()
    }

    @Test
    fun theSubscriberAnswersTheServersOfferAndAppliesEarlyCandidatesAfterBothDescriptions() = onEngineThread {
        val connection = Connection()
        val events = Events()
        val subscriber = AnswerConnection(CallType.GROUP_SUB, connection, events, PeerObserverProxy(), null)

        // A candidate that arrives before any description is held back: the log stays empty.
        subscriber.addIceCandidate("0", 0, "early")
        assertEquals(emptyList<String>(), connection.log)

        // The server's offer is passed in through handleRemoteAnswer, and the connection sets it
        // as a remote OFFER.
        subscriber.handleRemoteAnswer("offer-sdp")

        assertEquals(SessionDescription2(SessionDescription2.SdpType.OFFER, "offer-sdp"), connection.remote)
        // The ready event is reported before the local answer is.
        assertEquals(listOf("ready GROUP_SUB", "local GROUP_SUB answer answer-sdp"), events.seen)
        // The held candidate is applied only after both the remote offer and the local answer are
        // in place.
        assertEquals(listOf("remote OFFER", "local ANSWER", "candidate early"), connection.log)

        subscriber.addIceCandidate("0", 0, "late")
        // Once both descriptions are set, a new candidate is applied immediately.
        assertEquals("candidate late", connection.log.last())
        subscriber.disconnect()
    }

    @Test
    fun aOneToOneOfferThatCollidesIsDroppedByTheImpoliteSideAndTakenByThePoliteOneAfterARollback() = onEngineThread {
        fun connectedCall(impolite: Boolean): Pair<Connection, CallConnection> {
            val connection = Connection()
            val observer = PeerObserverProxy()
            val call = CallConnection(CallType.CALL, connection, impolite, Stream(), Events(), observer, null)
            // Reporting CONNECTED through the observer proxy puts each call into its connected
            // state before the collision is staged.
            observer.onConnectionChange(PeerConnection2.PeerConnectionState.CONNECTED)
            // The log is cleared so that only the steps taken for the colliding offer are
            // compared.
            connection.log.clear()
            // Our own restart offer is on its way when the other side's offer arrives.
            connection.signaling = PeerConnection2.SignalingState.HAVE_LOCAL_OFFER
            return connection to call
        }

        val (impoliteConnection, impolite) = connectedCall(impolite = true)
        impolite.handleRemoteAnswer("their-offer")
        // With the connection in HAVE_LOCAL_OFFER, the impolite side neither rolls back nor sets
        // their offer: nothing reaches the connection.
        assertEquals(emptyList<String>(), impoliteConnection.log)

        val (politeConnection, polite) = connectedCall(impolite = false)
        polite.handleRemoteAnswer("their-offer")
        // The polite side first rolls back its own offer, then sets theirs and answers it, in that
        // order.
        assertEquals(listOf("local ROLLBACK", "remote OFFER", "local ANSWER"), politeConnection.log)
        assertEquals(SessionDescription2(SessionDescription2.SdpType.OFFER, "their-offer"), politeConnection.remote)

        // Both calls are disconnected before the thread ends, so nothing stays open after the
        // test.
        impolite.disconnect()
        polite.disconnect()
    }
}
