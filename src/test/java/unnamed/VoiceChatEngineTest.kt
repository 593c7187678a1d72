// The voice chat's call engine (VoiceChatEngine, as ShotDateVoiceChatFragment drives it) against the RTC API stand-in:
// the token is checked, the engine's capturer opens the microphone, the session joins the room sending it and hears of
// the partner's session when the partner joins and when the partner leaves; the partner's audio (from the partner's
// offer) is muted and heard again; the session's data channel carries a message from the partner's device and one to
// it; mute and unmute take the engine's local audio track off and on (a second mute is refused); release leaves the
// room. A token the RTC API doesn't know fails the join.
package unnamed

import android.Manifest
import android.hardware.Camera
import android.os.Looper
import app.rtc.engine.RtcEngine2
import io.hce.rtcengine.DataChannelListener
import io.hce.rtcengine.HceError
import io.hce.rtcengine.SessionListener
import io.hce.rtcengine.UserSession
import io.hce.rtcengine.net.data.ReqJoinRoom
import io.hce.rtcengine.net.data.UserDeviceInfo
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import standin.rtc.PartnerDevice
import standin.rtc.RtcApiStandIn
import standin.rtc.WebRtcStandIn

@RunWith(RobolectricTestRunner::class)
class VoiceChatEngineTest {
    private val server = RtcApiStandIn().start()
    private val context = RuntimeEnvironment.getApplication()
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private val listener = Proxy.newProxyInstance(SessionListener::class.java.classLoader, arrayOf(SessionListener::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "toString" -> "listener"
            else -> null.also { calls += method.name to args.orEmpty().toList() }
        }
    } as SessionListener

    init {
        server.state.users["token-me"] = RtcApiStandIn.User("u1", "app-1", "P2P")
        server.state.users["token-partner"] = RtcApiStandIn.User("42", "app-1", "P2P")
        ServiceUrls.setBaseUrl(server.baseUrl)
        // The device's front camera, which the engine's capturer is made on.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stop() {
        server.stop()
    }

    private fun await(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun join(engine: VoiceChatEngine, token: String): Result<Unit>? {
        var result: Result<Unit>? = null
        engine.join(context, token, object : CallCallback {
            override fun onSuccess() { result = Result.success(Unit) }
            override fun onError(error: HceError) { result = Result.failure(IllegalStateException(error.code.name)) }
        })
        await { result != null }
        return result
    }

    @Test
    fun theCallConnectsWithThePartnerAndLeavesOnRelease() {
        val engine = VoiceChatEngine.create()
        assertTrue(join(engine, "token-me")!!.isSuccess)
        var captured = false
        engine.audioCapturer!!.enableAudioCapturer(object : AudioCapturer.AudioListener {
            override fun onCompleted() { captured = true }
            override fun onError(error: HceError) = Unit
        })
        await { captured }
        assertTrue(engine.audioCapturer!!.isCapturingNow() && !engine.audioOn)
        engine.audioCapturer!!.stop()

        engine.startSession("hce-room-1", RtcAudioOptions().apply { captureAudio = true }, listener)
        assertTrue(engine.audioOn)
        await { RtcEngine2.mediaManager!!.getAudioTrack().enabled() }
        await { calls.any { it.first == "onSessionJoined" } }
        assertEquals("u1", calls.first { it.first == "onSessionJoined" }.second[1])
        // The joined session's data channel, as the voice chat subscribes to it: open once the partner's device is connected.
        var open = false
        val received = mutableListOf<DataChannelSession.Message2>()
        val dataChannel = engine.getDataChannel(calls.first { it.first == "onSessionJoined" }.second[0] as String)!!
        dataChannel.registerListener(object : DataChannelListener {
            override fun onDataReceived(data: ByteArray) = Unit
            override fun onEvent(message: DataChannelSession.Message2) { received += message }
            override fun onStateChange(state: DataChannelListener.DataChannelState) { open = state == DataChannelListener.DataChannelState.OPEN }
        })
        await { server.stomp!!.isSubscribed(synchronized(server.state) { server.state.rooms.getValue("hce-room-1").channel }) }

        val partner = ApiClient("token-partner", null)
        val partnerSession = partner.joinRoom("hce-room-1", ReqJoinRoom(UserDeviceInfo("android", "phone", listOf("wifi")), emptyList())).userSession.id
        await { calls.any { it.first == "onSessionUpdated" } }
        assertEquals("42", (calls.first { it.first == "onSessionUpdated" }.second[0] as UserSession).userId)

        // The partner's device offers its microphone and the data channels; the engine answers, and the call's data
        // channel carries the partner's message to the voice chat and the voice chat's to the partner.
        val channel = synchronized(server.state) { server.state.rooms.getValue("hce-room-1").channel }
        val device = PartnerDevice(context, "42", partnerSession)
        device.offer(server.stomp!!, channel)
        val theirAudio = (RtcEngine2.webRtcFactory as WebRtcStandIn).remoteTracks
        await { theirAudio.isNotEmpty() }
        await { open }
        device.send("hello", "event")
        await { received.isNotEmpty() }
        assertEquals(listOf("hello" to "event"), received.map { it.content to it.filterName })
        assertEquals(partnerSession, received.single().sender!!.sessionId)
        dataChannel.sendMessage(DataChannelSession.Message2("hi", "event"))
        await { device.heard.isNotEmpty() }
        assertEquals("io.hce.custom.event" to "hi", device.heard.single().let { it.filterName to it.content })
        engine.muteRemote(listOf(partnerSession))
        await { !theirAudio.single().enabled() }
        engine.setRemoteAudio(listOf(partnerSession))
        await { theirAudio.single().enabled() }

        engine.mute()
        assertFalse(engine.audioOn)
        await { !RtcEngine2.mediaManager!!.getAudioTrack().enabled() }
        assertTrue(runCatching { engine.mute() }.isFailure)
        engine.unmute()
        await { RtcEngine2.mediaManager!!.getAudioTrack().enabled() }
        partner.leaveSession("hce-room-1", partnerSession)
        await { calls.any { it.first == "onSessionLeft" } }
        assertEquals(partnerSession, calls.first { it.first == "onSessionLeft" }.second[0])

        engine.release()
        await { synchronized(server.state) { server.state.rooms.getValue("hce-room-1").sessions.isEmpty() } }
    }

    @Test
    fun aTokenTheRtcApiDoesNotKnowFailsTheJoin() {
        assertEquals(HceError.Code.INVALID_TOKEN.name, join(VoiceChatEngine.create(), "token-unknown")!!.exceptionOrNull()!!.message)
    }
}
