// Another member's device in a group (SFU) call, for the tests that reach the call engine: given the call's info (the
// room, the member's user id, its token on the RTC API stand-in), or, through group talk, entering the room's talk on
// the API stand-in's group talk rooms (GroupTalkRooms.enter: the same call's info that the API answers the app); then
// join() joins the call: on the RTC API stand-in with the member's token (the engine hears it join: its user id is the
// member's), and on the media-server stand-in with its publisher's offer, which sends a microphone (the engine's
// subscriber receives it: the engine hears its audio come on) and opens the "service" channel; its subscriber answers
// the media server's offers and receives the other members' streams and what they send. send puts a message (the app's MessageInfo JSON) on its
// service channel; heard keeps what arrives on its subscriber's; offered tells what the media server's latest offer
// sends its subscriber. film() publishes its camera too (a new publisher offer), into whose source capture() puts a
// frame, as the camera would.
package standin.rtc

import android.content.Context
import app.datachannel.MessageInfo
import app.media.peer.DataChannel2
import app.media.peer.PeerConnection2
import app.media.peer.SessionDescription2
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.hce.rtcengine.net.data.MsId
import io.hce.rtcengine.net.data.ReqJoinRoom
import io.hce.rtcengine.net.data.UserDeviceInfo
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.webrtc.VideoFrame
import standin.api.GroupTalkRooms
import unnamed.ApiClient
import unnamed.MediaConstraints
import unnamed.MediaSession
import unnamed.PeerObserverProxy
import unnamed.RtpReceiver
import unnamed.SdpObserver2

class GroupTalkMemberDevice(
    context: Context,
    private val rtc: RtcApiStandIn,
    /** The member's call info, as the API answers it to the member's app. */
    val info: GroupTalkRooms.CallInfo,
) {
    /** The [member] of group talk's room [roomId], entering its talk. */
    constructor(context: Context, rtc: RtcApiStandIn, rooms: GroupTalkRooms, roomId: Long, member: GroupTalkRooms.Member) :
        this(context, rtc, synchronized(rooms) { (rooms.rtc ?: rtc).let { rooms.rtc = it; rooms.enter(roomId, member) } })

    /** The member's stream id, and its session on the RTC service once joined (the engine's listener names it). */
    val msid = UUID.randomUUID().toString()
    lateinit var sessionId: String
        private set
    /** The ids of the streams that the member's subscriber receives (the other members' sessions' msids). */
    val streams = CopyOnWriteArrayList<String>()
    /** The messages that arrived on the subscriber's service channel. */
    val heard = CopyOnWriteArrayList<MessageInfo>()

    private val media = WebRtcStandIn(context)
    private val publisher = media.createPeerConnection(media.buildRtcConfiguration(null), PeerObserverProxy())!!
    private val subscriber = media.createPeerConnection(media.buildRtcConfiguration(null), object : PeerConnection2.PeerConnectionObserver by PeerObserverProxy() {
        override fun onAddTrack(receiver: RtpReceiver, streams: Array<MediaSession>) {
            streams.forEach { this@GroupTalkMemberDevice.streams.addIfAbsent(it.getSessionId()) }
        }

        override fun onDataChannel(channel: DataChannel2) {
            if (channel.getLabel() == "service") channel.registerObserver(object : DataChannel2.DataChannelObserver {
                override fun onStateChange() {}
                override fun onBufferedAmountChange(previousAmount: Long) {}
                override fun onMessage(buffer: DataChannel2.DataBuffer) {
                    heard += MessageInfo.fromBytes(ByteArray(buffer.data.remaining()).also { buffer.data.get(it) })
                }
            })
        }
    })!!
    private val service = publisher.createDataChannel("service", DataChannel2.Init())!!
    private val camera = media.createVideoSource(false)
    private var socket: WebSocket? = null

    init {
        // The media server needs a WebRTC engine of its own to answer the members' offers.
        rtc.msb!!.let { if (it.media == null) it.media = WebRtcStandIn(context) }
        publisher.addTrack(media.addAudioTrack(msid + "a0", media.createAudioSource()), listOf(msid))
    }

    /** Whether every session already in the call has joined the media server (join after that, to receive their streams). */
    fun othersOnMediaServer(): Boolean = synchronized(rtc.state) {
        rtc.state.rooms[info.hpcntRoomId]?.sessions?.values?.let { sessions -> sessions.isNotEmpty() && sessions.all { it.mediaServerSessionId != null } } == true
    }

    /** Joins the call: the room's session on the RTC API (ServiceUrls pointed at [rtc]), then the media server's group. */
    fun join() {
        sessionId = ApiClient(info.token, null)
            .joinRoom(info.hpcntRoomId, ReqJoinRoom(UserDeviceInfo("android", "phone", listOf("wifi")), listOf(MsId("default", msid))))
            .userSession.id
        val groupId = synchronized(rtc.state) { rtc.state.rooms.getValue(info.hpcntRoomId).mediaServerGroupId }
        val offer = describe { publisher.createOffer(it, MediaConstraints()) }
        publisher.setLocalDescription(done, offer)
        socket = OkHttpClient().newWebSocket(Request.Builder().url(rtc.msb!!.url("msb")).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                val msb = rtc.msb!!.state
                webSocket.send("""{"id":"1","auth":"v1","username":"${msb.username}","password":"${msb.password}"}""")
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
                    frame.get("response")?.asString in listOf("groupJoin", "groupPublisherOffer") -> publisher.setRemoteDescription(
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

    /** Publishes the member's camera beside its microphone: the publisher's new offer to the media server. */
    fun film() {
        publisher.addTrack(media.addVideoTrack(msid + "v0", camera), listOf(msid))
        val offer = describe { publisher.createOffer(it, MediaConstraints()) }
        publisher.setLocalDescription(done, offer)
        socket!!.send(JsonObject().apply {
            addProperty("id", "4")
            addProperty("request", "groupPublisherOffer")
            addProperty("sdpType", "offer")
            addProperty("sdp", offer.description)
        }.toString())
    }

    /** Hands [frame] to the camera's source, as the camera does with each frame it captures. */
    fun capture(frame: VideoFrame) = camera.capturerObserver.onFrameCaptured(frame)

    /** Sends [content] under the custom filter [filterName] to every member of the call; false while the channel isn't open. */
    fun send(content: String, filterName: String): Boolean {
        val message = MessageInfo(
            UUID.randomUUID().toString(), MessageInfo.Version.V1.value, "io.hce.custom.$filterName", content, null,
            info.myRoomUid, sessionId, System.currentTimeMillis(), null,
        )
        return service.send(DataChannel2.DataBuffer(ByteBuffer.wrap(message.toBytes()), false))
    }

    /** Whether the media server's latest offer to the subscriber sends it the stream [msid]'s [kind] ("audio", "video"). */
    fun offered(kind: String, msid: String): Boolean =
        Regex("m=$kind [^\r\n]*\r?\na=msid:${Regex.escape(msid)} ").containsMatchIn(subscriber.getRemoteDescription()?.description.orEmpty())

    /** Leaves the call: the media server's group (the socket's close) and the room's session on the RTC API. */
    fun leave() {
        socket?.close(1000, null)
        ApiClient(info.token, null).leaveSession(info.hpcntRoomId, sessionId)
    }

    private fun describe(create: (SdpObserver2) -> Unit): SessionDescription2 {
        var made: SessionDescription2? = null
        create(object : SdpObserver2 by done {
            override fun onCreateSuccess(sessionDescription2: SessionDescription2) { made = sessionDescription2 }
        })
        return made!!
    }

    private val done = object : SdpObserver2 {
        override fun onCreateSuccess(sessionDescription2: SessionDescription2) {}
        override fun onCreateFailure(error: String) {}
        override fun onSetFailure(error: String) {}
        override fun onSetSuccess() {}
    }
}
