/*
 * The shot date voice chat's call engine, as ShotDateVoiceChatFragment drives it: a facade over the call stack's engine
 * (app.rtc.engine.RtcEngine2). join initializes the engine with the call's token (the RTC API's users/me and configs,
 * the STOMP broker), audioCapturer is the engine's capturer (the microphone's capture; stop stops its camera, which a
 * voice chat doesn't use), startSession sends the microphone when the options capture audio and joins the engine's
 * session for the room, which tells the session listener that the user joined and of each partner session that comes
 * or goes (the room's events on STOMP); mute/unmute are the engine's local audio, muteRemote/setRemoteAudio the
 * partner's audio, and release leaves the room and releases the engine. The data channel's transport stays on the
 * native media's stand-in (VoiceMediaStandIn, stubs/standin/rtc): the served WebRTC stand-in has no data channel.
 */
package unnamed

import android.content.Context
import app.camera.capture.CameraVideoController
import app.rtc.engine.RtcEngine2
import io.hce.rtcengine.DataChannelListener
import io.hce.rtcengine.SessionListener
import standin.rtc.VoiceMediaStandIn

class VoiceChatEngine private constructor(private val media: VoiceMediaStandIn) {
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

    /**
     * The data channel of the joined session: the listener hears it open at once; a message goes out with the local
     * session as its sender, through the media engine's transport.
     */
    fun getDataChannel(localSessionId: String): DataChannelSession = object : DataChannelSession() {
        override fun registerListener(listener: DataChannelListener) {
            dataChannelListener = listener
            listener.onStateChange(DataChannelListener.DataChannelState.OPEN)
        }

        override fun sendMessage(message: Message2) {
            message.sender = SenderInfo(userId = "", sessionId = localSessionId)
            message.timestamp = System.currentTimeMillis()
            media.sendData(message)
        }
    }

    fun mute() = RtcEngine2.disableLocalAudio()

    fun unmute() = RtcEngine2.enableLocalAudio()

    fun muteRemote(sessionIds: List<String>) = RtcEngine2.unsubscribeRemoteUsers(sessionIds)

    fun setRemoteAudio(sessionIds: List<String>) = RtcEngine2.subscribeRemoteAudio(sessionIds)

    fun release() {
        RtcEngine2.leave()
        RtcEngine2.releaseRoom()
    }

    companion object {
        fun create(): VoiceChatEngine = VoiceChatEngine(VoiceMediaStandIn())
    }
}
