// The call sessions on the signalling stand-ins. A group call's GroupCallSession joins its
// room over the REST API, subscribes to the room's STOMP channel and to the media-server broker, offers its publisher
// to the media server, hears another participant come and go and their audio level from the media server's event
// channel; the stand-in's media server can't take the join, so the session ends with JOIN_FAIL (the error path of a
// refused join), and it hears its own ban. A one-to-one call's P2PCallSession answers the
// other side's offer on the room's channel (its camera off, with no video track), hears its video change, and its leave
// reaches the other side. Their WebRTC
// factory is a plain in-memory one (the native engine can't load in a JVM). Both are made by SessionFactory by mode, as
// JoinTask makes them.
package app.call.session

import app.broker.connection.ConnectionState
import app.broker.connection.TransportType
import app.media.peer.DataChannel2
import app.media.peer.PeerConnection2
import app.media.peer.RtpSender2
import app.media.peer.RtpTransceiver2
import app.media.peer.SessionDescription2
import io.hce.rtcengine.HceError
import io.hce.rtcengine.SessionListener.LeaveReason
import io.hce.rtcengine.net.data.MsId
import io.hce.rtcengine.net.data.ReqJoinRoom
import io.hce.rtcengine.net.data.ResEndpointConfigs
import io.hce.rtcengine.net.data.UserDeviceInfo
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.function.Consumer
import java.util.function.Function
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.google.gson.JsonParser
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.webrtc.CapturerObserver
import org.webrtc.EglBase
import org.webrtc.VideoSink
import standin.rtc.MsbStandIn
import standin.rtc.RtcApiStandIn
import standin.rtc.StompStandIn
import unnamed.ApiClient
import unnamed.AudioSource2
import unnamed.BrokerInfo
import unnamed.BrokerListener
import unnamed.BrokerRegistry
import unnamed.ContextProvider
import unnamed.IceCandidateWrapper
import unnamed.IceConfig
import unnamed.JoinConfig
import unnamed.JoinRoomRequest
import unnamed.LeaseHolder
import unnamed.MediaConstraints
import unnamed.MediaSession
import unnamed.MediaSource
import unnamed.MediaStreamRepositoryImpl
import unnamed.RtcAudioOptions
import unnamed.RtcEvent
import unnamed.RtcStatsReport
import unnamed.RtpReceiver
import unnamed.ScopeMarker
import unnamed.SdpObserver2
import unnamed.ServiceUrls
import unnamed.SessionFactory
import unnamed.Sink2
import unnamed.TextureHelperFactory
import unnamed.UserSessionMapper
import unnamed.VideoSinkRegistry
import unnamed.WebRtcSession

@RunWith(RobolectricTestRunner::class)
class CallSessionTest {

    /**
     * A track with a fixed id, whose streamId is "audio" or "video" according to the factory
     * method that made it; enabling always reports true and sinks are ignored. The one-to-one test
     * tells sent video apart by that streamId.
     */
    private class Track(override val id: String, override val streamId: String) : ScopeMarker, VideoSinkRegistry {
        override fun enabled() = true
        override fun setEnabled(enabled: Boolean) = true
        override fun dispose() {}
        override fun addSink(sink: VideoSink) {}
        override fun removeSink(sink: VideoSink) {}
    }

    /**
     * Keeps every track and observer that the session adds, under the label the factory was given.
     */
    private class Stream(private val id: String) : MediaSession {
        override val tracks = mutableListOf<ScopeMarker>()
        override val observers = mutableListOf<VideoSinkRegistry>()
        override fun getSessionId() = id
        override fun addTrack(track: ScopeMarker) { tracks.add(track) }
        override fun addObserver(sink: VideoSinkRegistry) { observers.add(sink) }
        override fun dispose() {}
    }

    /** Answers each create with "<offer|answer>-sdp" and each set with success, as a connection does. */
    private class Connection : PeerConnection2 {
        /**
         * The last descriptions set on the connection; the tests compare them with the offer or
         * answer that the session should have applied.
         */
        var local: SessionDescription2? = null
        var remote: SessionDescription2? = null
        /**
         * Every track passed to addTrack, including those added through addTransceiverForTrack, in
         * order; the one-to-one test checks it for video.
         */
        val sent = mutableListOf<RtpSender2>()

        override fun close() {}
        override fun getLocalDescription() = local
        override fun getRemoteDescription() = remote
        override fun getSenders(): List<LeaseHolder> = emptyList()
        override fun removeTrack(sender: LeaseHolder) = true
        /**
         * The returned holder wraps the track, and its acquire always succeeds.
         */
        override fun addTrack(localTrack: RtpSender2, streamIds: List<String>): LeaseHolder = object : LeaseHolder {
            override val resource = localTrack
            override fun acquire(sender: RtpSender2, isBuffer: Boolean) = true
        }.also { sent += localTrack }
        /**
         * The sender goes through addTrack, so a track added with a transceiver is also recorded
         * in sent; reading the receiver throws.
         */
        override fun addTransceiverForTrack(track: RtpSender2, init: RtpTransceiver2.RtpTransceiverInit) =
            object : RtpTransceiver2 {
                override val receiver: RtpReceiver get() = error("not used")
                override val sender: LeaseHolder = addTrack(track, init.streamIds.orEmpty())
            }
        override fun addTransceiver(mediaType: RtpSender2.MediaType2, init: RtpTransceiver2.RtpTransceiverInit) =
            error("not used")
        /**
         * Both creates call back synchronously on the caller's thread with a fixed SDP, so the
         * session's observer runs before the call returns.
         */
        override fun createOffer(sdpObserver: SdpObserver2, constraints: MediaConstraints) =
            sdpObserver.onCreateSuccess(SessionDescription2(SessionDescription2.SdpType.OFFER, "offer-sdp"))
        override fun createAnswer(sdpObserver: SdpObserver2, constraints: MediaConstraints) =
            sdpObserver.onCreateSuccess(SessionDescription2(SessionDescription2.SdpType.ANSWER, "answer-sdp"))
        /**
         * Stores the description before reporting success, so a read of the description from the
         * success callback already sees it.
         */
        override fun setLocalDescription(sdpObserver: SdpObserver2, description: SessionDescription2) {
            local = description; sdpObserver.onSetSuccess()
        }
        override fun setRemoteDescription(sdpObserver: SdpObserver2, description: SessionDescription2) {
            remote = description; sdpObserver.onSetSuccess()
        }
        override fun addIceCandidate(candidate: IceCandidateWrapper) = true
        override fun setBitrate(minBitrate: Int, currentBitrate: Int?, maxBitrate: Int) = true
        /**
         * Never calls back, so the session gets no stats from these connections.
         */
        override fun getStats(resultCallback: (RtcStatsReport) -> Unit) {}
        override fun setConfiguration(config: PeerConnection2.RtcConfiguration) = true
        /**
         * Returns null, so a channel reaches the session only when a test hands one to a
         * connection's observer, as the group test does with onDataChannel.
         */
        override fun createDataChannel(label: String, init: DataChannel2.Init): DataChannel2? = null
        override val isClosed = false
        override fun dispose() {}
        override fun signalingState() = PeerConnection2.SignalingState.STABLE
    }

    /**
     * Records each connection and its observer in creation order, so index 0 is the first
     * connection the session made; the group test reads 0 as the publisher and 1 as the
     * subscriber.
     */
    private class Factory : WebRtcSession {
        val connections = mutableListOf<Connection>()
        val observers = mutableListOf<PeerConnection2.PeerConnectionObserver>()
        override val contextProvider: ContextProvider get() = error("not used")
        override fun createAudioSource() = object : AudioSource2 {
            // Reading the delegate throws.
            override val delegate get() = error("no native source")
            override fun dispose() {}
        }
        override fun createTextureHelper(): TextureHelperFactory = error("not used")
        override fun getEglContext(): EglBase.Context = error("not used")
        override fun createVideoSource(isScreencast: Boolean) = object : MediaSource {
            override val capturerObserver: CapturerObserver get() = error("not used")
            override fun dispose() {}
            override fun adaptOutputFormat(width: Int, height: Int, fps: Int) {}
        }
        override fun createMediaStream(mediaLabel: String): MediaSession = Stream(mediaLabel)
        override fun createPeerConnection(
            rtcConfiguration: PeerConnection2.RtcConfiguration,
            peerConnectionObserver: PeerConnection2.PeerConnectionObserver,
        ): PeerConnection2 = Connection().also {
            connections.add(it)
            observers.add(peerConnectionObserver)
        }
        /**
         * The streamId given here is what marks a track as audio or video.
         */
        override fun addAudioTrack(trackId: String, audioSource: AudioSource2): ScopeMarker = Track(trackId, "audio")
        override fun addVideoTrack(trackId: String, videoSource: MediaSource): VideoSinkRegistry = Track(trackId, "video")
        /**
         * Ignores the ICE configs and returns an empty configuration, since no real network is
         * used.
         */
        override fun buildRtcConfiguration(iceConfigs: List<IceConfig>?) = PeerConnection2.RtcConfiguration(emptyList())
        override fun setLoggingEnabled(enabled: Boolean) {}
    }

    /**
     * JUnit makes a new instance for each test, so every test starts its own servers; the API
     * server is given the STOMP server before it starts.
     */
    private val stomp = StompStandIn().apply { start() }
    private val msb = MsbStandIn().apply { start() }
    private val api = RtcApiStandIn().also { it.stomp = stomp }.apply { start() }
    /**
     * Every RtcEvent the session emits, through the Consumer given to SessionFactory, in arrival
     * order.
     */
    private val events = LinkedBlockingQueue<RtcEvent>()

    @After
    fun stop() {
        // The registry's brokers outlive a test instance, so they are disconnected before the
        // servers they are connected to are stopped.
        BrokerRegistry.disconnectAll()
        api.stop()
        msb.stop()
        stomp.stop()
    }

    /**
     * Waits up to 10 s for each event and throws AssertionError naming T on a timeout; events of
     * other types are taken off the queue and lost, so awaiting a later type first drops earlier
     * events of other types.
     */
    private inline fun <reified T : RtcEvent> await(): T =
        generateSequence { events.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("no ${T::class.simpleName}") }
            .filterIsInstance<T>().first()

    /**
     * An Android phone on WIFI; an msid is sent only when one is given, so null yields an empty
     * msid list.
     */
    private fun joinRequest(msid: String?) =
        ReqJoinRoom(UserDeviceInfo("Android", "phone", listOf("WIFI")), listOfNotNull(msid?.let { MsId("default", it) }))

    /**
     * The session's join goes through the REST client and is mapped to a JoinConfig; params.userId
     * is passed to joinRequest as the msid.
     */
    private fun joinFunction(client: ApiClient) = Function<JoinRoomRequest.Params, JoinConfig> { params ->
        UserSessionMapper.JoinRoomMapper.toJoinRoomInfo(client.joinRoom(params.roomId, joinRequest(params.userId)))
    }

    /**
     * Polls every 50 ms until every named broker reports connected, and fails once 10 s have
     * passed.
     */
    private fun awaitConnected(vararg names: String) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!names.all { BrokerRegistry.isConnected(it) }) {
            assertTrue("brokers not connected", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
    }

    private fun stompInfo(): BrokerInfo {
        val now = System.currentTimeMillis()
        // Credentials come from the STOMP server's state and are valid for one hour (3_600_000 ms)
        // from now.
        return BrokerInfo(stomp.url("stomp"), stomp.state.login, stomp.state.passcode, createdAt = now, expiredAt = now + 3_600_000)
    }

    /** The engine's brokers for a group call, as its initialize connects them. */
    private fun connectBrokers() {
        val now = System.currentTimeMillis()
        val quiet = object : BrokerListener {
            override fun onError(error: HceError) {}
            override fun onStateChanged(state: ConnectionState) {}
        }
        // Any credential refresh throws; the brokers' hour-long credentials outlast a test.
        val noRefresh = Function<String, ResEndpointConfigs> { throw IllegalStateException("no refresh here") }
        // The broker names are the ones the session looks up, so they must match exactly.
        BrokerRegistry.createBroker("group_stomp_broker", TransportType.STOMP, stompInfo(), quiet, noRefresh)
        BrokerRegistry.createBroker(
            "group_webSocket_broker", TransportType.WEB_SOCKET,
            BrokerInfo(msb.url("msb"), msb.state.username, msb.state.password, "v1", now, now + 3_600_000),
            quiet, noRefresh,
        )
        // Both brokers must be connected before the session is created, or its subscriptions would
        // have nothing to go through.
        awaitConnected("group_stomp_broker", "group_webSocket_broker")
    }

    @Test
    fun theGroupSessionJoinsHearsAnotherParticipantEndsWhenTheMediaServerRefusesItsJoinAndHearsItsOwnBan() {
        // Both tokens map to users of the same app in "SFU" mode, which makes the room a group
        // call.
        api.state.users["token-a"] = RtcApiStandIn.User("u-a", "app-1", "SFU")
        api.state.users["token-b"] = RtcApiStandIn.User("u-b", "app-1", "SFU")
        // Points every REST call, the test's ApiClient and the session's own, at the API server.
        ServiceUrls.setBaseUrl(api.baseUrl)
        connectBrokers()
        val client = ApiClient("token-a", null)
        val factory = Factory()

        // GROUP mode; each event the session emits goes into the events queue.
        val session = SessionFactory.create(
            SessionMode.GROUP, "room-1", RtcAudioOptions(), factory, null, MediaStreamRepositoryImpl(factory), client,
            joinFunction(client), Consumer { events.add(it) }, true, null,
        )

        // The join is asynchronous; RoomJoined carries the user id that token-a maps to.
        val joined = await<RtcEvent.RoomJoined>()
        assertEquals("u-a", joined.localUserId)
        // The room's STOMP subscription loads the room (no one else yet) and builds the publisher and subscriber.
        assertEquals(emptyList<Any>(), await<RtcEvent.RoomParticipant>().userSessions)
        // The publisher's offer goes to the media server as its groupJoin; the stand-in's can't serve it.
        assertEquals(HceError.Code.JOIN_FAIL, await<RtcEvent.RtcErrorEvent>().code)
        await<RtcEvent.RoomClosed>()
        // Two connections: the publisher created first, then the subscriber. The first holds the
        // offer that Connection.createOffer returned, set as its local description.
        assertEquals(2, factory.connections.size)
        assertEquals(SessionDescription2(SessionDescription2.SdpType.OFFER, "offer-sdp"), factory.connections[0].local)

        // The second user joins over REST with msid "ms-b", the msid that the level message below
        // names.
        val other = ApiClient("token-b", null).joinRoom("room-1", joinRequest("ms-b"))
        assertEquals(other.userSession.id, await<RtcEvent.ParticipantJoined>().userSession.sessionId)
        // The media server's "event" channel on the subscriber reports each msid's level: the session hands on
        // 127 less it, by participant.
        var eventChannel: DataChannel2.DataChannelObserver? = null
        // observers[1] belongs to the second connection, the subscriber. The channel is labelled
        // "event", and registerObserver captures the session's observer so the test can feed it
        // messages.
        factory.observers[1].onDataChannel(object : DataChannel2 {
            override fun getLabel() = "event"
            override fun send(buffer: DataChannel2.DataBuffer) = false
            override fun close() {}
            override fun getState() = DataChannel2.DataChannelState.OPEN
            override fun registerObserver(observer: DataChannel2.DataChannelObserver) { eventChannel = observer }
            override fun unregisterObserver() {}
        })
        // Worked: ms-b at level 27 should reach the listener as 127 - 27 = 100 for the second
        // user's session.
        val level = """{"event":"audioLevel","groupId":"g","streams":[{"msid":"ms-b","audioLevel":27}]}"""
        // eventChannel is set only if the session registered an observer on the channel; otherwise
        // the !! throws.
        eventChannel!!.onMessage(DataChannel2.DataBuffer(ByteBuffer.wrap(level.toByteArray()), false))
        session.onBitrateUpdate(20)
        // Skips any AudioIndicationRemote whose volumes differ from the expected map, waiting up
        // to 10 s for each event.
        generateSequence { events.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("no audio levels") }
            .filterIsInstance<RtcEvent.AudioIndicationRemote>().first { it.volumes == mapOf(other.userSession.id to 100) }
        session.onBitrateUpdate(0)
        // The second user leaves over REST; the session should report it with reason LEAVE.
        ApiClient("token-b", null).leaveSession("room-1", other.userSession.id)
        val left = await<RtcEvent.ParticipantLeft>()
        assertEquals(other.userSession.id to LeaveReason.LEAVE, left.remoteUserSessionId to left.reason)
        // The service bans this user: the room's "kicked" names its own session.
        api.kick("room-1", joined.localUserSessionId)
        assertEquals(LeaveReason.BAN, await<RtcEvent.RoomKicked>().reason)

        // notifyLeave emits RoomLeft with the same reason and a null second field.
        session.notifyLeave(LeaveReason.LEAVE, null)
        assertEquals(RtcEvent.RoomLeft(LeaveReason.LEAVE, null), await<RtcEvent.RoomLeft>())
    }

    @Test
    fun theOneToOneSessionAnswersTheOtherSidesOfferHearsItsVideoAndItsLeaveReachesTheOtherSide() {
        // "P2P" users make the room a one-to-one call.
        api.state.users["token-a"] = RtcApiStandIn.User("u-a", "app-1", "P2P")
        api.state.users["token-b"] = RtcApiStandIn.User("u-b", "app-1", "P2P")
        ServiceUrls.setBaseUrl(api.baseUrl)
        val quiet = object : BrokerListener {
            override fun onError(error: HceError) {}
            override fun onStateChanged(state: ConnectionState) {}
        }
        val noRefresh = Function<String, ResEndpointConfigs> { throw IllegalStateException("no refresh here") }
        // The session's broker, under the name it looks up.
        BrokerRegistry.createBroker("call_stomp_broker", TransportType.STOMP, stompInfo(), quiet, noRefresh)
        // The other side's own client, on a broker of its own.
        BrokerRegistry.createBroker("other_side", TransportType.STOMP, stompInfo(), quiet, noRefresh)
        awaitConnected("call_stomp_broker", "other_side")
        val client = ApiClient("token-a", null)
        val factory = Factory()

        // CALL mode; the assertions below expect exactly one connection, through single().
        val session = SessionFactory.create(
            SessionMode.CALL, "room-2", RtcAudioOptions(), factory, null, MediaStreamRepositoryImpl(factory), client,
            joinFunction(client), Consumer { events.add(it) }, true, null,
        )
        val joined = await<RtcEvent.RoomJoined>()
        assertEquals("u-a", joined.localUserId)
        assertEquals(emptyList<Any>(), await<RtcEvent.RoomParticipant>().userSessions)

        val other = ApiClient("token-b", null).joinRoom("room-2", joinRequest("ms-b"))
        val otherId = other.userSession.id
        assertEquals(otherId, await<RtcEvent.ParticipantJoined>().userSession.sessionId)
        val heard = LinkedBlockingQueue<String>()
        val subscribed = CountDownLatch(1)
        // Subscribes the other user to the room's call channel under its session id. The first
        // flush is taken as the subscription being in place, and the test waits for it so that no
        // reply is missed.
        BrokerRegistry.subscribeWithListener("other_side", other.room.call.channel, otherId, object : Sink2 {
            override fun flush() = subscribed.countDown()
            override fun write(text: String) { heard.add(text) }
        })
        assertTrue(subscribed.await(10, TimeUnit.SECONDS))
        // Parses each heard message as JSON and returns the first whose "type" matches; others are
        // dropped, with 10 s allowed per message.
        fun heardOfType(type: String) = generateSequence { heard.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("no $type") }
            .map { JsonParser.parseString(it).asJsonObject }.first { it.get("type").asString == type }

        // The one who finds the other in the room offers; this session answers.
        BrokerRegistry.publishMessage("other_side", other.room.call.channel, """{"revision":"1","timestamp":1,"type":"offer","content":{"sdp":"their-offer"}}""")
        // "answer-sdp" is what Connection.createAnswer returns, so this shows the session created
        // an answer and published it on the channel.
        assertEquals("answer-sdp", heardOfType("answer").getAsJsonObject("content").get("sdp").asString)
        // The offer's sdp is set as the remote description with type OFFER.
        assertEquals(SessionDescription2(SessionDescription2.SdpType.OFFER, "their-offer"), factory.connections.single().remote)
        // Its camera off, the session's connection sends the other side no video track.
        assertTrue(factory.connections.single().sent.none { it.streamId == "video" })

        BrokerRegistry.publishMessage(
            "other_side", other.room.call.channel,
            """{"revision":"1","timestamp":2,"type":"video-changed","content":{"sessionId":"$otherId","enabled":true}}""",
        )
        // The video-changed message for the other session, enabled true, becomes
        // ParticipantVideoState(true, otherId).
        assertEquals(RtcEvent.ParticipantVideoState(true, otherId), await<RtcEvent.ParticipantVideoState>())

        session.notifyLeave(LeaveReason.LEAVE, null)
        assertEquals(RtcEvent.RoomLeft(LeaveReason.LEAVE, null), await<RtcEvent.RoomLeft>())
        // The leave is also published on the call channel as a "left" message carrying the local
        // session id.
        assertEquals(joined.localUserSessionId, heardOfType("left").getAsJsonObject("content").get("sessionId").asString)
    }
}
