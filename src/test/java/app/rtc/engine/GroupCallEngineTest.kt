// The call engine in group (SFU) mode against the RTC API, STOMP and media-server
// stand-ins: a user whose users/me says "SFU" joins a room through RtcEngine2, sending its microphone; a second member
// (GroupTalkMemberDevice, on the media stand-in) joins the same room on the REST API and the media server. The engine
// hears it join and receives its stream through its subscriber connection, and the member's subscriber receives the
// engine's stream; a data message that the member sends reaches the engine's data stream; the engine's leave ends its
// session. Then the engine's camera captures, switches, is published to the member and stopped; the member's audio and
// video are unsubscribed and subscribed again and its simulcast layer lowered on the media server; the audio levels
// that the media server measures reach the engine's listener. The engine's preview view shows what its camera's source
// is handed until it is detached, and the view bound to the member shows the member's camera, its first frame making
// the view ready. In a fixed-track room the engine's stream carries a video track before its camera is on.
package app.rtc.engine

import android.Manifest
import android.hardware.Camera
import android.os.Looper
import app.datachannel.RtcDataChannelWrapper
import io.hce.rtcengine.BitrateInfo
import io.hce.rtcengine.DataChannelListener
import io.hce.rtcengine.HceError
import io.hce.rtcengine.SessionListener
import io.hce.rtcengine.UserSession
import io.hce.rtcengine.view.HceTextureView
import io.hce.rtcengine.view.HceView
import io.hce.rtcengine.view.R
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.webrtc.NV21Buffer
import org.webrtc.TextureViewRenderer
import org.webrtc.VideoFrame
import standin.api.GroupTalkRooms
import standin.rtc.GroupTalkMemberDevice
import standin.rtc.MsbStandIn
import standin.rtc.RtcApiStandIn
import standin.rtc.WebRtcStandIn
import unnamed.AudioCapturer
import unnamed.CallCallback
import unnamed.DataChannelSession
import unnamed.HceViewCallback
import unnamed.RtcAudioOptions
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
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
    }

    @After
    fun stop() {
        RtcEngine2.releaseRoom()
        await { !RtcEngine2.isInitialized }
        server.stop()
        msb.stop()
    }

    private fun await(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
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

    /** Initializes the engine with token-a, sends its microphone and joins group-room-1; the member then joins. */
    private fun joinWithMember(): Pair<String, GroupTalkMemberDevice> {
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
        val member = GroupTalkMemberDevice(context, server, GroupTalkRooms.CallInfo("group-room-1", "u-b", "token-b"))
        await { member.othersOnMediaServer() }
        member.join()
        await { calls.any { it.first == "onSessionUpdated" } }
        assertEquals("u-b", (calls.first { it.first == "onSessionUpdated" }.second[0] as UserSession).userId)
        // Each side's subscriber receives the other's published stream: the engine hears the member's audio come on.
        await { calls.any { it.first == "onStreamStatusChanged" && it.second == listOf(true, member.sessionId) } }
        return calls.first { it.first == "onSessionJoined" }.second[0] as String to member
    }

    private fun session(mySession: String) =
        synchronized(server.state) { server.state.rooms.getValue("group-room-1").let { it to it.sessions.getValue(mySession) } }

    @Test
    fun twoMembersOfAGroupRoomReceiveEachOthersStreamThroughTheMediaServer() {
        val (mySession, member) = joinWithMember()
        val myMsid = session(mySession).second.msIds[0].asJsonObject.get("value").asString
        await { myMsid in member.streams }
        // A data message that the member sends on its publisher's "service" channel reaches the engine's data stream.
        val stream = RtcEngine2.getDataStream(mySession) as RtcDataChannelWrapper
        val events = CopyOnWriteArrayList<Pair<String, List<Any?>>>()
        stream.registerListener(recorder<DataChannelListener>(events))
        await { stream.getDataChannelState() == DataChannelListener.DataChannelState.OPEN }
        assertTrue(member.send("hello", "chat"))
        await { events.any { it.first == "onEvent" } }
        val received = events.first { it.first == "onEvent" }.second[0] as DataChannelSession.Message2
        assertEquals(listOf("hello", "chat", member.sessionId), listOf(received.content, received.filterName, received.sender?.sessionId))

        member.leave()
        RtcEngine2.leave()
        await { calls.any { it.first == "onLeft" } }
    }

    @Test
    fun theEngineSetsWhatItSendsAndReceivesOnTheMediaServer() {
        val (mySession, member) = joinWithMember()
        val (room, mine) = session(mySession)
        val myMsid = mine.msIds[0].asJsonObject.get("value").asString
        // A7, A6: the camera captures and switches to the back one; it is published to the member and stopped again,
        // the microphone staying.
        var filming = false
        RtcEngine2.capturer!!.enableVideoCapturer(object : AudioCapturer.VideoListener {
            override fun onCompleted(isSuccess: Boolean) { filming = isSuccess }
            override fun onError(error: HceError) = Unit
        })
        await { filming }
        var front: Boolean? = null
        RtcEngine2.capturer!!.switchCamera(object : AudioCapturer.CameraSwitchListener {
            override fun onCompleted(isFrontCamera: Boolean) { front = isFrontCamera }
            override fun onError(error: HceError) = Unit
        })
        await { front == false }
        RtcEngine2.enableLocalVideo()
        await { member.offered("video", myMsid) }
        RtcEngine2.disableLocalVideo()
        await { !member.offered("video", myMsid) && member.offered("audio", myMsid) }
        // A10: the member's video and audio are unsubscribed on the media server, then subscribed again.
        val theirs = { msb.subscription(session(mySession).second.mediaServerSessionId!!, member.msid)!! }
        RtcEngine2.disableRemoteVideo(listOf(member.sessionId))
        RtcEngine2.unsubscribeRemoteUsers(listOf(member.sessionId))
        await { theirs().let { !it.audio && !it.video } }
        RtcEngine2.subscribeRemoteUsers(listOf(member.sessionId))
        RtcEngine2.subscribeRemoteAudio(listOf(member.sessionId))
        await { theirs().let { it.audio && it.video } }
        // A11: a low bitrate asks for the member's low simulcast layer.
        RtcEngine2.updateBitrates(listOf(BitrateInfo(BitrateInfo.Mode.LOW, member.sessionId)))
        await { theirs().layer == "low" }
        // A12: the levels that the media server measures (0 the loudest) reach the listener as 127 less them.
        RtcEngine2.setVolume(100)
        RtcEngine2.setStreamQuality(100)
        msb.audioLevels(room.mediaServerGroupId, mapOf(myMsid to 27, member.msid to 20))
        await { calls.any { it.first == "onVolumeLevels" && it.second == listOf(mapOf(member.sessionId to 107)) } }
        await { calls.any { it.first == "onReconnectAttempt" && it.second == listOf(100) } }

        member.leave()
        RtcEngine2.leave()
        await { calls.any { it.first == "onLeft" } }
    }

    @Test
    fun inAFixedTrackRoomTheEngineSendsAVideoTrackForItsCameraToTakeOver() {
        val room = RtcApiStandIn.Room("group-room-1", "SFU", 0).apply { fixedTrack = true }
        synchronized(server.state) { server.state.rooms[room.id] = room }
        val (mySession, member) = joinWithMember()
        // A6 with a fixed track: the publisher keeps one video sender, whose track enabling local video swaps from a
        // placeholder to the camera's; so with its camera still off the engine's stream reaches the member with video.
        await { member.offered("video", session(mySession).second.msIds[0].asJsonObject.get("value").asString) }

        member.leave()
        RtcEngine2.leave()
        await { calls.any { it.first == "onLeft" } }
    }

    private fun frame(width: Int, height: Int) = VideoFrame(NV21Buffer(ByteArray(width * height * 3 / 2), width, height, null), 0, 0)

    @Test
    fun theEngineShowsItsPreviewAndTheMembersVideo() {
        val (_, member) = joinWithMember()
        // A8: the local view is bound to the camera's track and its renderer started; the detach unbinds it.
        val preview = HceTextureView(context)
        val previewRenderer = preview.findViewById<TextureViewRenderer>(R.id.innerView)!!
        RtcEngine2.attachViewPublic(preview)
        await { previewRenderer.eglContext != null }
        RtcEngine2.mediaManager!!.getAudioSource().capturerObserver.onFrameCaptured(frame(64, 48))
        assertEquals(64 to 48, previewRenderer.frameSize)
        RtcEngine2.flushLogs()
        await { previewRenderer.eglContext == null }
        RtcEngine2.mediaManager!!.getAudioSource().capturerObserver.onFrameCaptured(frame(32, 24))
        assertEquals(64 to 48, previewRenderer.frameSize)
        // A9: the member publishes its camera; the view bound to it gets the frame through the media server and is ready.
        member.film()
        await { calls.any { it.first == "onPublisherChanged" && it.second == listOf(true, member.sessionId) } }
        val remote = HceTextureView(context)
        val remoteRenderer = remote.findViewById<TextureViewRenderer>(R.id.innerView)!!
        var ready: HceView? = null
        RtcEngine2.bindRemoteView(remote, member.sessionId, object : HceViewCallback {
            override fun onHceViewReady(hceView: HceView) { ready = hceView }
        })
        await { remoteRenderer.eglContext != null }
        member.capture(frame(48, 64))
        await { ready === remote }
        assertEquals(48 to 64, remoteRenderer.frameSize)

        member.leave()
        RtcEngine2.leave()
        await { calls.any { it.first == "onLeft" } }
    }
}
