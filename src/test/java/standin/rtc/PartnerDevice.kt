// The partner's device in a one-to-one call, for the tests that reach the call engine: its peer connection on the media
// stand-in (WebRtcStandIn) sends a microphone track and opens the "service" and "message" data channels, and offers
// them on the room's STOMP channel, as the side that joins second does. Once the app's engine answers, the two
// connections pair: send puts a message (the app's MessageInfo JSON) on its service channel, heard keeps what arrives.
package standin.rtc

import android.content.Context
import app.datachannel.MessageInfo
import app.media.peer.DataChannel2
import app.media.peer.SessionDescription2
import com.google.gson.JsonObject
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.MediaConstraints
import unnamed.PeerObserverProxy
import unnamed.SdpObserver2

class PartnerDevice(context: Context, private val userId: String, private val sessionId: String) {
    private val media = WebRtcStandIn(context)
    private val connection = media.createPeerConnection(media.buildRtcConfiguration(null), PeerObserverProxy())
    private val service = connection.createDataChannel("service", DataChannel2.Init())!!

    /** The messages that arrived on the service channel. */
    val heard = CopyOnWriteArrayList<MessageInfo>()

    init {
        connection.createDataChannel("message", DataChannel2.Init())
        service.registerObserver(object : DataChannel2.DataChannelObserver {
            override fun onStateChange() {}
            override fun onBufferedAmountChange(previousAmount: Long) {}
            override fun onMessage(buffer: DataChannel2.DataBuffer) {
                heard += MessageInfo.fromBytes(ByteArray(buffer.data.remaining()).also { buffer.data.get(it) })
            }
        })
    }

    /** Offers its microphone (the track [audioTrackId]) and the data channels on the room's [channel]. */
    fun offer(stomp: StompStandIn, channel: String, audioTrackId: String = "their-a0") {
        connection.addTrack(media.addAudioTrack(audioTrackId, media.createAudioSource()), listOf(sessionId))
        var offer: SessionDescription2? = null
        val sdp = object : SdpObserver2 {
            override fun onCreateSuccess(sessionDescription2: SessionDescription2) { offer = sessionDescription2 }
            override fun onCreateFailure(error: String) {}
            override fun onSetFailure(error: String) {}
            override fun onSetSuccess() {}
        }
        connection.createOffer(sdp, MediaConstraints())
        connection.setLocalDescription(sdp, offer!!)
        val message = JsonObject().apply {
            addProperty("revision", "1")
            addProperty("timestamp", System.currentTimeMillis())
            addProperty("type", "offer")
            add("content", JsonObject().apply { addProperty("sdp", offer!!.description) })
        }
        stomp.publish(channel, message.toString(), sessionId)
    }

    /** Sends [content] under the custom filter [filterName], to every session of the call. */
    fun send(content: String, filterName: String) {
        val info = MessageInfo(
            UUID.randomUUID().toString(), MessageInfo.Version.V1.value, "io.hce.custom.$filterName", content, null,
            userId, sessionId, System.currentTimeMillis(), null,
        )
        check(service.send(DataChannel2.DataBuffer(ByteBuffer.wrap(info.toBytes()), false)))
    }
}
