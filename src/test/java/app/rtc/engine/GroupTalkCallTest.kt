// A group talk's call on the call engine, as group talk's engine handlers drive it: the app's
// API answers POST group_call/room/{id}/join with the call's info (JoinRoomResponse's hpcnt_info); the engine,
// initialized through HceInitializer with that token, joins the call's room in group (SFU) mode; another member of the
// room joins the same call from its own device: the engine hears it join under its room uid and its audio come on.
package app.rtc.engine

import android.Manifest
import android.hardware.Camera
import android.os.Looper
import io.hce.rtcengine.HceError
import io.hce.rtcengine.SessionListener
import io.hce.rtcengine.UserSession
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.ZonedDateTime
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import standin.api.ApiStandIn
import standin.api.GroupTalkRooms
import standin.rtc.GroupTalkMemberDevice
import standin.rtc.MsbStandIn
import standin.rtc.RtcApiStandIn
import standin.rtc.WebRtcStandIn
import unnamed.AudioCapturer
import unnamed.HceInitializer
import unnamed.JoinRoomResponse
import unnamed.RtcAudioOptions
import unnamed.ServiceUrls

/**
 * Runs under Robolectric, which supplies the application context, a main looper the test can idle,
 * and shadow camera and permission state; JUnit builds a new instance for each test method, so the
 * servers below are started anew for each test.
 */
@RunWith(RobolectricTestRunner::class)
class GroupTalkCallTest {
    private val context = RuntimeEnvironment.getApplication()
    private val api = ApiStandIn().start()
    private val msb = MsbStandIn().apply { media = WebRtcStandIn(context) }
    /**
     * The media server is started first and handed to the RTC API server before that server
     * starts; the result of start() is cast back so that it can be assigned to msb.
     */
    private val rtc = RtcApiStandIn().also { it.msb = msb.start() as MsbStandIn }.start()
    /**
     * Every listener callback is recorded as its method name and argument list; a copy-on-write
     * list lets await read it while another thread appends.
     */
    private val calls = CopyOnWriteArrayList<Pair<String, List<Any?>>>()
    /**
     * A dynamic proxy implements SessionListener without naming its methods: hashCode, equals and
     * toString get identity-based answers, and any other call is appended to calls and returns
     * null.
     */
    private val listener = Proxy.newProxyInstance(SessionListener::class.java.classLoader, arrayOf(SessionListener::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "toString" -> "SessionListener"
            else -> null.also { calls += method.name to args.orEmpty().toList() }
        }
    } as SessionListener

    init {
        // Points the engine's HTTP calls at the RTC API server; the front camera info and the
        // RECORD_AUDIO grant mean the engine finds a camera and a granted audio permission.
        ServiceUrls.setBaseUrl(rtc.baseUrl)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stop() {
        api.stop()
        rtc.stop()
        msb.stop()
    }

    /**
     * Checks done up to 300 times; each round moves the main looper's clock 50 ms and sleeps 30 ms
     * of real time, so main-thread work and other threads both progress: about 15 s of looper
     * time, at least 9 s of real time.
     */
    private fun await(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(30)
        }
        assertTrue("the engine's listener heard $calls", done())
    }

    @Test
    fun theEngineJoinsTheRoomsCallFromTheJoinAnswerAndHearsAnotherMember() {
        val user = api.state.signIn("Aki", "F", "1995-04-01")
        val now = ZonedDateTime.now()
        api.state.groupTalkRooms.rooms += GroupTalkRooms.Room(71, "Cafe talk", "waiting", 6, now, now.plusMinutes(30))
        val answer = OkHttpClient().newCall(
            Request.Builder().url(api.baseUrl + "group_call/room/71/join").header("Pairs-Token", user.pairsToken)
                .post("".toRequestBody()).build(),
        ).execute().use { it.body!!.string() }
        // The decoded hpcnt_info gives the token, the room id and this user's room uid used below;
        // ignoreUnknownKeys lets the other fields of the answer pass.
        val info = Json { ignoreUnknownKeys = true }.decodeFromString<JoinRoomResponse>(answer).hpcntInfo.toHpcntInfo()

        // Stays null until one of the two callbacks runs; a failure carries the error code's name,
        // so the assertion message shows it.
        var initialized: Result<Unit>? = null
        HceInitializer(context).initialize(info.token, { initialized = Result.success(Unit) }, { initialized = Result.failure(IllegalStateException(it.code.name)) })
        await { initialized != null }
        assertTrue(initialized.toString(), initialized!!.isSuccess)
        var captured = false
        // The test waits for capture to complete before it enables local audio and joins.
        RtcEngine2.capturer!!.enableAudioCapturer(object : AudioCapturer.AudioListener {
            override fun onCompleted() { captured = true }
            override fun onError(error: HceError) = Unit
        })
        await { captured }
        RtcEngine2.enableLocalAudio()
        RtcEngine2.joinSession(info.hpcntRoomId.value, RtcAudioOptions(), listener)
        await { calls.any { it.first == "onSessionJoined" } }
        // The second argument of onSessionJoined must equal the room uid from the join answer.
        assertEquals(info.myRoomUid.value, calls.first { it.first == "onSessionJoined" }.second[1])

        val member = GroupTalkMemberDevice(context, rtc, api.state.groupTalkRooms, 71, GroupTalkRooms.Member("m-2", "Ren", 28))
        // The member joins only once it reports others on the media server.
        await { member.othersOnMediaServer() }
        member.join()
        await { calls.any { it.first == "onSessionUpdated" } }
        // The first argument of onSessionUpdated is the member's UserSession, and its userId must
        // be the member's room uid.
        assertEquals(member.info.myRoomUid, (calls.first { it.first == "onSessionUpdated" }.second[0] as UserSession).userId)
        await { calls.any { it.first == "onStreamStatusChanged" && it.second == listOf(true, member.sessionId) } }

        // The member leaves first, then the engine leaves and is released; the test ends only once
        // onLeft arrives.
        member.leave()
        RtcEngine2.leave()
        HceInitializer(context).release()
        await { calls.any { it.first == "onLeft" } }
    }
}
