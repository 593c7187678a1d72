/*
 * Stand-in for the media-server broker (MSB, configs.msb.wss) and its media server (the SFU of the group calls), which
 * can't be had here: a small server on WebSocketStandIn, text frames of JSON both ways, keeping the credentials it
 * takes, the clients that authenticated and, by group, the members that joined; the SFU's own peer connections are
 * made on the in-process media stand-in ([media], a WebRtcStandIn), so that they pair with the clients' connections.
 * - The client's first frame {"id","auth":<authVersion>,"username","password"} answers
 *   {"id","auth","status":"ok"} for the State's username and password, else {"id","auth","status":"error"}.
 * - A "heartbeat" request is taken without a reply; a frame before the auth is dropped.
 * - "groupJoin" (sdpType offer): the media server answers the client's publisher offer from a connection of its own
 *   that opens the "service" and "message" data channels, and replies {"response":"groupJoin","id","status":"ok",
 *   "groupId","sessionId" (a new media-server session),"sdpType":"answer","sdp", both data channel settings}. Then
 *   each member of the group gets {"event":"groupSubscriberOffer","groupId","sessionId","sdpType":"offer","sdp",
 *   "streams"} from its subscriber connection, which carries the streams (a=msid) that the group's other members
 *   publish and the "service" and "message" channels on which what each other member sends on its publisher's
 *   channels of that label (the media server's or its own) arrives; the video frames that the SFU receives of a
 *   stream go on to the video track that it sends each other member of that stream. An offer that is no SDP, or a join without
 *   [media], answers {"status":"error","response","id","errorCode":400|503,"message"}.
 * - "groupSubscriberAnswer" sets the member's subscriber answer; "groupPublisherOffer" (the ICE restart) is answered
 *   as the join's; "groupLeave" (or the socket closing) ends the member's connections and re-offers the others.
 * - "groupConfigureSubscription" is taken without a reply, as the server does: the media server keeps, by member and by
 *   the stream it receives, whether it is sent the stream's audio and video and which simulcast layer
 *   ([subscription]): the join's subscription/simulcast "default" for a stream first, then "subscription.batch" for
 *   every stream the member receives, then each of "streams" its own status and preferredSpatialLayer.
 * - "groupTrickle" and "groupConfigurePublisher" are taken without a reply (no ICE; no media packet flows).
 * - Each member's subscriber also opens the "event" channel, on which [audioLevels] sends the levels that the media
 *   server measures of the group's streams, {"event":"audioLevel","groupId","streams":[{msid,audioLevel}]} (RTP's
 *   audio level: 0 the loudest, 127 silence; no packet flows here, so the caller gives them).
 */
package standin.rtc

import app.media.peer.DataChannel2
import app.media.peer.PeerConnection2
import app.media.peer.SessionDescription2
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.nio.ByteBuffer
import java.util.Collections
import java.util.UUID
import org.webrtc.VideoSink
import unnamed.MediaConstraints
import unnamed.MediaSession
import unnamed.PeerObserverProxy
import unnamed.RtpReceiver
import unnamed.SdpObserver2
import unnamed.VideoSinkRegistry
import unnamed.WebRtcSession

class MsbStandIn(port: Int = 0) : WebSocketStandIn(port) {

    /** The credentials that the broker takes; the tests and the start command set them. */
    class State {
        var username = "msb-user"
        var password = "msb-password"
    }

    /** What a member is sent of a stream that it receives: its audio, its video, its simulcast layer ("mid", "low"). */
    data class Subscription(var audio: Boolean = true, var video: Boolean = true, var layer: String = "mid") {
        fun take(status: JsonObject?, simulcast: JsonObject?) {
            status?.get("audio")?.let { audio = it.asBoolean }
            status?.get("video")?.let { video = it.asBoolean }
            simulcast?.get("preferredSpatialLayer")?.let { layer = it.asString }
        }
    }

    /** A client that joined a group: its publisher's streams (kind, stream id, track id) and the SFU's two sides. */
    private class Member(val client: Client, val groupId: String, val sessionId: String, val publisher: PeerConnection2,
                         val subscriber: PeerConnection2, val defaults: Subscription) {
        val streams = mutableListOf<Triple<String, String, String>>()
        val subscriberChannels = HashMap<String, DataChannel2>()
        /** The video tracks that the SFU receives from the member's publisher, by track id. */
        val received = HashMap<String, VideoSinkRegistry>()
        private val subscriptions = HashMap<String, Subscription>()
        fun subscription(msid: String) = subscriptions.getOrPut(msid) { defaults.copy() }
    }

    val state = State()
    /** The SFU's WebRTC engine (a WebRtcStandIn, whose connections pair with the clients'); none refuses media joins. */
    @Volatile var media: WebRtcSession? = null
    private val authenticated: MutableSet<Client> = Collections.synchronizedSet(HashSet())
    private val members = LinkedHashMap<Client, Member>()

    override fun onText(client: Client, text: String) {
        val frame = JsonParser.parseString(text).asJsonObject
        val id = frame.get("id")?.asString
        if (frame.has("auth")) {
            val ok = frame.get("username")?.asString == state.username && frame.get("password")?.asString == state.password
            if (ok) authenticated.add(client)
            client.sendText(
                JsonObject().apply {
                    addProperty("id", id)
                    addProperty("auth", frame.get("auth").asString)
                    addProperty("status", if (ok) "ok" else "error")
                }.toString(),
            )
            return
        }
        if (client !in authenticated) return
        val request = frame.get("request")?.asString ?: return
        synchronized(members) {
            when (request) {
                "groupJoin" -> join(client, id, frame)
                "groupPublisherOffer" -> members[client]?.let { member ->
                    val sdp = frame.get("sdp").asString
                    member.streams.clear()
                    client.sendText(answerPublisher(member, id, request, sdp).toString())
                    offerSubscribers(member.groupId)
                }
                "groupSubscriberAnswer" -> members[client]?.subscriber
                    ?.setRemoteDescription(Sdp, SessionDescription2(SessionDescription2.SdpType.ANSWER, frame.get("sdp").asString))
                "groupLeave" -> leave(client)
                "groupConfigureSubscription" -> members[client]?.let { configure(it, frame) }
            }
        }
    }

    override fun onClosed(client: Client) {
        authenticated.remove(client)
        synchronized(members) { leave(client) }
    }

    private fun join(client: Client, id: String?, frame: JsonObject) {
        val media = media
        val sdp = frame.get("sdp")?.asString.orEmpty()
        if (media == null || !sdp.contains("o=")) {
            client.sendText(JsonObject().apply {
                addProperty("status", "error")
                addProperty("response", "groupJoin")
                addProperty("id", id)
                addProperty("errorCode", if (media == null) 503 else 400)
                addProperty("message", if (media == null) "no media server" else "the offer is no SDP")
            }.toString())
            return
        }
        leave(client)
        val userData = frame.getAsJsonObject("userData")
        val groupId = frame.get("groupId")?.asString.orEmpty().ifEmpty { userData?.get("callId")?.asString.orEmpty() }
        val config = media.buildRtcConfiguration(null)
        lateinit var member: Member
        /** Forwards what the member sends on its publisher's [channel] to the other members' subscriber channels. */
        val forward = { channel: DataChannel2 ->
            channel.registerObserver(object : DataChannel2.DataChannelObserver {
                override fun onStateChange() {}
                override fun onBufferedAmountChange(previousAmount: Long) {}
                override fun onMessage(buffer: DataChannel2.DataBuffer) = synchronized(members) {
                    members.values.filter { it !== member && it.groupId == groupId }.forEach {
                        it.subscriberChannels[channel.getLabel()]?.send(DataChannel2.DataBuffer(buffer.data.duplicate(), buffer.binary))
                    }
                }
            })
        }
        // The channels that the member's publisher opens arrive here, beside those that the media server opens.
        val publisher = media.createPeerConnection(config, object : PeerConnection2.PeerConnectionObserver by PeerObserverProxy() {
            override fun onDataChannel(channel: DataChannel2) { if (channel.getLabel() in LABELS) forward(channel) }
            override fun onAddTrack(receiver: RtpReceiver, streams: Array<MediaSession>) {
                (receiver.track as? VideoSinkRegistry)?.let { member.received[it.id] = it }
            }
        })!!
        val defaults = Subscription().apply {
            take(frame.obj("subscription")?.obj("default"), frame.obj("simulcast")?.obj("default"))
        }
        member = Member(client, groupId, UUID.randomUUID().toString(), publisher, media.createPeerConnection(config, PeerObserverProxy())!!, defaults)
        for (label in LABELS) {
            member.subscriberChannels[label] = member.subscriber.createDataChannel(label, DataChannel2.Init())!!
            forward(member.publisher.createDataChannel(label, DataChannel2.Init())!!)
        }
        member.subscriberChannels[EVENT] = member.subscriber.createDataChannel(EVENT, DataChannel2.Init())!!
        members[client] = member
        client.sendText(answerPublisher(member, id, "groupJoin", sdp).apply {
            val setting = JsonObject().apply {
                addProperty("maxPacketByte", 16_384)
                addProperty("maxPacketCountPerSec", 50)
                addProperty("maxPacketBytePerSec", 65_536)
            }
            add("dataChannelSetting", setting)
            add("serviceDataChannelSetting", setting)
        }.toString())
        offerSubscribers(groupId)
    }

    /** Keeps what [member] asks to be sent of the streams it receives. */
    private fun configure(member: Member, frame: JsonObject) {
        val received = members.values.filter { it !== member && it.groupId == member.groupId }.flatMap { it.streams }.map { it.second }.toSet()
        val batch = frame.obj("subscription")?.obj("batch")
        val batchLayer = frame.obj("simulcast")?.obj("batch")
        received.forEach { member.subscription(it).take(batch, batchLayer) }
        frame.get("streams")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject }?.forEach {
            member.subscription(it.get("msid").asString).take(it.obj("status"), it.obj("simulcast"))
        }
    }

    /** What the member of the media-server session [sessionId] is sent of the stream [msid]; null: no such member. */
    fun subscription(sessionId: String, msid: String): Subscription? =
        synchronized(members) { members.values.firstOrNull { it.sessionId == sessionId }?.subscription(msid)?.copy() }

    /** Sends each member of [groupId] the audio [levels] (by msid) of the group's streams on its "event" channel. */
    fun audioLevels(groupId: String, levels: Map<String, Int>) = synchronized(members) {
        val event = JsonObject().apply {
            addProperty("event", "audioLevel")
            addProperty("groupId", groupId)
            add("streams", JsonArray().apply {
                levels.forEach { (msid, level) -> add(JsonObject().apply { addProperty("msid", msid); addProperty("audioLevel", level) }) }
            })
        }.toString().toByteArray()
        members.values.filter { it.groupId == groupId }.forEach {
            it.subscriberChannels[EVENT]?.send(DataChannel2.DataBuffer(ByteBuffer.wrap(event), false))
        }
    }

    /** Answers the member's publisher [offer] from the SFU's side, keeping the streams it publishes. */
    private fun answerPublisher(member: Member, id: String?, response: String, offer: String): JsonObject {
        STREAM.findAll(offer).forEach { member.streams += Triple(it.groupValues[1], it.groupValues[2], it.groupValues[3]) }
        member.publisher.setRemoteDescription(Sdp, SessionDescription2(SessionDescription2.SdpType.OFFER, offer))
        val answer = describe { member.publisher.createAnswer(it, MediaConstraints()) }
        member.publisher.setLocalDescription(Sdp, answer)
        return JsonObject().apply {
            addProperty("response", response)
            addProperty("id", id)
            addProperty("status", "ok")
            addProperty("groupId", member.groupId)
            addProperty("sessionId", member.sessionId)
            addProperty("sdpType", "answer")
            addProperty("sdp", answer.description)
        }
    }

    /** Offers each member of [groupId] the streams that the group's other members publish. */
    private fun offerSubscribers(groupId: String) {
        val media = media ?: return
        val group = members.values.filter { it.groupId == groupId }
        for (member in group) {
            val subscriber = member.subscriber
            subscriber.getSenders().forEach { subscriber.removeTrack(it) }
            val streams = JsonArray()
            group.filter { it !== member }.forEach { other -> other.streams.forEach { (kind, streamId, trackId) ->
                val track = if (kind == "video") media.createVideoSource(false).let { source ->
                    other.received[trackId]?.addSink(VideoSink { source.capturerObserver.onFrameCaptured(it) })
                    media.addVideoTrack(trackId, source)
                } else media.addAudioTrack(trackId, media.createAudioSource())
                subscriber.addTrack(track, listOf(streamId))
                streams.add(JsonObject().apply {
                    addProperty("msid", streamId)
                    addProperty(kind, true)
                })
            } }
            val offer = describe { subscriber.createOffer(it, MediaConstraints()) }
            subscriber.setLocalDescription(Sdp, offer)
            member.client.sendText(JsonObject().apply {
                addProperty("event", "groupSubscriberOffer")
                addProperty("groupId", member.groupId)
                addProperty("sessionId", member.sessionId)
                addProperty("sdpType", "offer")
                addProperty("sdp", offer.description)
                add("streams", streams)
            }.toString())
        }
    }

    private fun leave(client: Client) {
        val member = members.remove(client) ?: return
        member.publisher.close()
        member.subscriber.close()
        offerSubscribers(member.groupId)
    }

    private fun describe(create: (SdpObserver2) -> Unit): SessionDescription2 {
        var description: SessionDescription2? = null
        create(object : SdpObserver2 by Sdp {
            override fun onCreateSuccess(sessionDescription2: SessionDescription2) { description = sessionDescription2 }
        })
        return description!!
    }

    /** The SFU's descriptions are set in memory and always succeed. */
    private object Sdp : SdpObserver2 {
        override fun onCreateSuccess(sessionDescription2: SessionDescription2) {}
        override fun onCreateFailure(error: String) {}
        override fun onSetFailure(error: String) {}
        override fun onSetSuccess() {}
    }

    private companion object {
        /** The object under [name]; null where it is missing or JSON null. */
        fun JsonObject.obj(name: String): JsonObject? = get(name)?.takeIf { it.isJsonObject }?.asJsonObject

        val LABELS = listOf("service", "message")
        const val EVENT = "event"
        /** A published stream in an offer: its kind, then a=msid:<stream> <track>. */
        val STREAM = Regex("m=(\\w+) [^\r\n]*\r?\na=msid:(\\S+) (\\S+)")
    }
}
