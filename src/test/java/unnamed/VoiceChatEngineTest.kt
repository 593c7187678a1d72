// The voice chat's call engine (VoiceChatEngine, as ShotDateVoiceChatFragment drives it) against the RTC API stand-in:
// the token is checked, the microphone opens, the session joins the room and hears of the partner's session when the
// partner joins and when the partner leaves; mute sets what is sent; release leaves the room. A token the RTC API
// doesn't know fails the join.
package unnamed

import android.hardware.Camera
import android.os.Looper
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
import standin.rtc.RtcApiStandIn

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
        engine.audioCapturer.enableAudioCapturer(object : AudioCapturer.AudioListener {
            override fun onCompleted() { captured = true }
            override fun onError(error: HceError) = Unit
        })
        assertTrue(captured && engine.audioOn)

        engine.startSession("hce-room-1", RtcAudioOptions().apply { captureAudio = true }, listener)
        await { calls.any { it.first == "onSessionJoined" } }
        assertEquals("u1", calls.first { it.first == "onSessionJoined" }.second[1])
        await { server.stomp!!.isSubscribed(synchronized(server.state) { server.state.rooms.getValue("hce-room-1").channel }) }

        val partner = ApiClient("token-partner", null)
        val partnerSession = partner.joinRoom("hce-room-1", ReqJoinRoom(UserDeviceInfo("android", "phone", listOf("wifi")), emptyList())).userSession.id
        await { calls.any { it.first == "onSessionUpdated" } }
        assertEquals("42", (calls.first { it.first == "onSessionUpdated" }.second[0] as UserSession).userId)

        engine.mute()
        assertFalse(engine.audioOn)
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
