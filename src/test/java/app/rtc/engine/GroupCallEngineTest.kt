// The call engine in group (SFU) mode (jobs-rtc §1 A2, A13) against the RTC API, STOMP and media-server stand-ins: a
// user whose users/me says "SFU" joins a room through RtcEngine2, sending its microphone; a second member (a client of
// the test's own, on the media stand-in) joins the same room on the REST API and the media server. The engine hears it
// join and receives its stream through its subscriber connection, and the member's subscriber receives the engine's
// stream; a data message that the member sends reaches the engine's data stream; the engine's leave ends its session.
package app.rtc.engine

import android.Manifest
import android.hardware.Camera
import android.os.Looper
import app.datachannel.MessageInfo
import app.datachannel.RtcDataChannelWrapper
import app.media.peer.DataChannel2
import app.media.peer.PeerConnection2
import app.media.peer.SessionDescription2
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.hce.rtcengine.DataChannelListener
import io.hce.rtcengine.HceError
import io.hce.rtcengine.SessionListener
import io.hce.rtcengine.UserSession
import io.hce.rtcengine.net.data.MsId
import io.hce.rtcengine.net.data.ReqJoinRoom
import io.hce.rtcengine.net.data.UserDeviceInfo
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.time.Duration
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import standin.rtc.MsbStandIn
import standin.rtc.RtcApiStandIn
import standin.rtc.WebRtcStandIn
import unnamed.ApiClient
import unnamed.AudioCapturer
import unnamed.CallCallback
import unnamed.DataChannelSession
import unnamed.MediaConstraints
import unnamed.RtcAudioOptions
import unnamed.SdpObserver2
import unnamed.ServiceUrls

@RunWith(RobolectricTestRunner::class)
class GroupCallEngineTest {
    private val context = RuntimeEnvironment.getApplication()
    private val msb = MsbStandIn().apply { media = WebRtcStandIn(context) }
    private val server = RtcApiStandIn().also { it.msb = msb.start() as MsbStandIn }.start()
    private val calls = CopyOnWriteArrayList<Pair<String, List<Any?>>>()
    private val listener = recorder<SessionListener>(calls)

    init {
        server.state.users["token-a"] = RtcApiStandIn.User("u-a", "app-1", "SFU")
        server.state.users["token-b"] = RtcApiStandIn.User("u-b", "app-1", "SFU")
        ServiceUrls.setBaseUrl(server.baseUrl)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stop() {
        server.stop()
        msb.stop()
    }

    private fun await(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /** A proxy of [T] that records each call by name with its arguments. */
    private inline fun <reified T> recorder(into: MutableList<Pair<String, List<Any?>>>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> T::class.java.simpleName
                else -> null.also { into += method.name to args.orEmpty().toList() }
            }
        } as T

    /** The second member: its publisher sends a microphone, its subscriber answers the media server's offers. */
    private inner class Member(val sessionId: String, msid: String) {
        val media = WebRtcStandIn(context)
        val publisherEvents = CopyOnWriteArrayList<Pair<String, List<Any?>>>()
        val subscriberEvents = CopyOnWriteArrayList<Pair<String, List<Any?>>>()
        val publisher = media.createPeerConnection(media.buildRtcConfiguration(null), recorder<PeerConnection2.PeerConnectionObserver>(publisherEvents))
        val subscriber = media.createPeerConnection(media.buildRtcConfiguration(null), recorder<PeerConnection2.PeerConnectionObserver>(subscriberEvents))
        val service = publisher.createDataChannel("service", DataChannel2.Init())!!
        private lateinit var socket: WebSocket

        init { publisher.addTrack(media.addAudioTrack(msid + "a0", media.createAudioSource()), listOf(msid)) }

        fun streams() = subscriberEvents.filter { it.first == "onAddTrack" }
            .flatMap { (it.second[1] as Array<*>).map { stream -> (stream as unnamed.MediaSession).getSessionId() } }

        private fun describe(create: (SdpObserver2) -> Unit): SessionDescription2 {
            var made: SessionDescription2? = null
            create(object : SdpObserver2 {
                override fun onCreateSuccess(sessionDescription2: SessionDescription2) { made = sessionDescription2 }
                override fun onCreateFailure(error: String) {}
                override fun onSetFailure(error: String) {}
                override fun onSetSuccess() {}
            })
            return made!!
        }

        private val done = object : SdpObserver2 {
            override fun onCreateSuccess(sessionDescription2: SessionDescription2) {}
            override fun onCreateFailure(error: String) {}
            override fun onSetFailure(error: String) {}
            override fun onSetSuccess() {}
        }

        /** Authenticates on the media server, then joins [groupId] with the publisher's offer. */
        fun join(groupId: String) {
            val offer = describe { publisher.createOffer(it, MediaConstraints()) }
            publisher.setLocalDescription(done, offer)
            socket = OkHttpClient().newWebSocket(Request.Builder().url(msb.url("msb")).build(), object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
                    webSocket.send("""{"id":"1","auth":"v1","username":"${msb.state.username}","password":"${msb.state.password}"}""")
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    val frame = JsonParser.parseString(text).asJsonObject
                    when {
                        frame.has("auth") -> webSocket.send(JsonObject().apply {
                            addProperty("id", "2")
                            addProperty("request", "groupJoin")
                            addProperty("groupId", groupId)
                            addProperty("sdpType", "offer")
                            addProperty("sdp", offer.description)
                            add("userData", JsonObject().apply { addProperty("sessionId", sessionId) })
                        }.toString())
                        frame.get("response")?.asString == "groupJoin" -> publisher.setRemoteDescription(
                            done, SessionDescription2(SessionDescription2.SdpType.ANSWER, frame.get("sdp").asString),
                        )
                        frame.get("event")?.asString == "groupSubscriberOffer" -> {
                            subscriber.setRemoteDescription(done, SessionDescription2(SessionDescription2.SdpType.OFFER, frame.get("sdp").asString))
                            val answer = describe { subscriber.createAnswer(it, MediaConstraints()) }
                            subscriber.setLocalDescription(done, answer)
                            webSocket.send(JsonObject().apply {
                                addProperty("id", "3")
                                addProperty("request", "groupSubscriberAnswer")
                                addProperty("groupId", frame.get("groupId").asString)
                                addProperty("sessionId", frame.get("sessionId").asString)
                                addProperty("sdpType", "answer")
                                addProperty("sdp", answer.description)
                            }.toString())
                        }
                    }
                }
            })
        }

        fun close() = socket.close(1000, null)
    }

    @Test
    fun twoMembersOfAGroupRoomReceiveEachOthersStreamThroughTheMediaServer() {
        var initialized: Result<Unit>? = null
        RtcEngine2.initialize(context, "token-a", object : CallCallback {
            override fun onSuccess() { initialized = Result.success(Unit) }
            override fun onError(error: HceError) { initialized = Result.failure(IllegalStateException(error.code.name)) }
        })
        await { initialized != null }
        assertTrue(initialized!!.isSuccess)
        var captured = false
        RtcEngine2.capturer!!.enableAudioCapturer(object : AudioCapturer.AudioListener {
            override fun onCompleted() { captured = true }
            override fun onError(error: HceError) = Unit
        })
        await { captured }
        RtcEngine2.enableLocalAudio()
        RtcEngine2.joinSession("group-room-1", RtcAudioOptions(), listener)
        await { calls.any { it.first == "onSessionJoined" } }
        val mySession = calls.first { it.first == "onSessionJoined" }.second[0] as String
        val room = synchronized(server.state) { server.state.rooms.getValue("group-room-1") }
        await { synchronized(server.state) { room.sessions.getValue(mySession).mediaServerSessionId != null } }
        val myMsid = synchronized(server.state) { room.sessions.getValue(mySession).msIds[0].asJsonObject.get("value").asString }

        val theirMsid = UUID.randomUUID().toString()
        val theirSession = ApiClient("token-b", null)
            .joinRoom("group-room-1", ReqJoinRoom(UserDeviceInfo("android", "phone", listOf("wifi")), listOf(MsId("default", theirMsid))))
            .userSession.id
        await { calls.any { it.first == "onSessionUpdated" } }
        assertEquals("u-b", (calls.first { it.first == "onSessionUpdated" }.second[0] as UserSession).userId)
        val member = Member(theirSession, theirMsid)
        member.join(room.mediaServerGroupId)
        // Each side's subscriber receives the other's published stream: the engine hears the member's audio come on.
        await { calls.any { it.first == "onStreamStatusChanged" && it.second == listOf(true, theirSession) } }
        await { myMsid in member.streams() }
        // A data message that the member sends on its publisher's "service" channel reaches the engine's data stream.
        val stream = RtcEngine2.getDataStream(mySession) as RtcDataChannelWrapper
        val events = CopyOnWriteArrayList<Pair<String, List<Any?>>>()
        stream.registerListener(recorder<DataChannelListener>(events))
        await { stream.getDataChannelState() == DataChannelListener.DataChannelState.OPEN }
        val sent = MessageInfo(UUID.randomUUID().toString(), "v1", "io.hce.custom.chat", "hello", null, "u-b", theirSession,
            System.currentTimeMillis(), null)
        assertTrue(member.service.send(DataChannel2.DataBuffer(ByteBuffer.wrap(sent.toBytes()), false)))
        await { events.any { it.first == "onEvent" } }
        val received = events.first { it.first == "onEvent" }.second[0] as DataChannelSession.Message2
        assertEquals(listOf("hello", "chat", theirSession), listOf(received.content, received.filterName, received.sender?.sessionId))

        member.close()
        RtcEngine2.leave()
        RtcEngine2.releaseRoom()
        await { calls.any { it.first == "onLeft" } }
    }
}
