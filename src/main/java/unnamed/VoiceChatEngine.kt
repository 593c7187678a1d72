/*
 * The shot date voice chat's call engine, as ShotDateVoiceChatFragment drives it: a facade over the call stack's engine
 * (app.rtc.engine.RtcEngine2). join initializes the engine with the call's token (the RTC API's users/me and configs,
 * the STOMP broker), audioCapturer is the engine's capturer (the microphone's capture; stop stops its camera, which a
 * voice chat doesn't use), startSession sends the microphone when the options capture audio and joins the engine's
 * session for the room, which tells the session listener that the user joined and of each partner session that comes
 * or goes (the room's events on STOMP); mute/unmute are the engine's local audio, muteRemote/setRemoteAudio the
 * partner's audio, getDataChannel the joined session's data stream (the messages to and from the partner's device),
 * and release leaves the room and releases the engine.
 */
package unnamed

import android.content.Context
import app.camera.capture.CameraVideoController
import app.rtc.engine.RtcEngine2
import io.hce.rtcengine.SessionListener

class VoiceChatEngine private constructor() {
    val audioCapturer: CameraVideoController?
        get() = RtcEngine2.capturer

    val audioOn: Boolean
        get() = RtcEngine2.isLocalAudioEnabled

    /** The engine reads its build type from its own BuildConfig. */
    fun init(buildConfig: BuildConfigProvider) = Unit

    fun join(context: Context, token: String, callback: CallCallback) = RtcEngine2.initialize(context, token, callback)

    fun startSession(roomId: String, options: RtcAudioOptions, listener: SessionListener) {
        if (options.captureAudio && !audioOn) RtcEngine2.enableLocalAudio()
        RtcEngine2.joinSession(roomId, options, listener)
    }

    /** The data channel of the joined session, or null when the session is not this one. */
    fun getDataChannel(localSessionId: String): DataChannelSession? = RtcEngine2.getDataStream(localSessionId)

    fun mute() = RtcEngine2.disableLocalAudio()

    fun unmute() = RtcEngine2.enableLocalAudio()

    fun muteRemote(sessionIds: List<String>) = RtcEngine2.unsubscribeRemoteUsers(sessionIds)

    fun setRemoteAudio(sessionIds: List<String>) = RtcEngine2.subscribeRemoteAudio(sessionIds)

    fun release() {
        RtcEngine2.leave()
        RtcEngine2.releaseRoom()
    }

    companion object {
        fun create(): VoiceChatEngine = VoiceChatEngine()
    }
}
