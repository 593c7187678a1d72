/*
 * The shot date voice chat's call engine, as ShotDateVoiceChatFragment drives it: a facade over the call stack's engine
 * (app.rtc.engine.RtcEngine2). join initializes the engine with the call's token (the RTC API's users/me and configs,
 * the STOMP broker), startSession joins the engine's session for the room, which tells the session listener that the
 * user joined and of each partner session that comes or goes (the room's events on STOMP), and release leaves the
 * room and releases the engine. The microphone's capture, mute/unmute, muteRemote/setRemoteAudio and the data
 * channel's transport stay on the native media's stand-in (VoiceMediaStandIn, stubs/standin/rtc).
 */
package unnamed

import android.content.Context
import app.rtc.engine.RtcEngine2
import io.hce.rtcengine.DataChannelListener
import io.hce.rtcengine.SessionListener
import standin.rtc.VoiceMediaStandIn

class VoiceChatEngine private constructor(private val media: VoiceMediaStandIn) {
    val audioCapturer: VoiceMediaStandIn
        get() = media

    val audioOn: Boolean
        get() = media.localAudioOn

    /** The engine reads its build type from its own BuildConfig. */
    fun init(buildConfig: BuildConfigProvider) = Unit

    fun join(context: Context, token: String, callback: CallCallback) = RtcEngine2.initialize(context, token, callback)

    fun startSession(roomId: String, options: RtcAudioOptions, listener: SessionListener) {
        if (!options.captureAudio) media.localAudioOn = false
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

    fun mute() {
        media.localAudioOn = false
    }

    fun unmute() {
        media.localAudioOn = true
    }

    fun muteRemote(sessionIds: List<String>) {
        media.mutedRemoteSessions += sessionIds
    }

    fun setRemoteAudio(sessionIds: List<String>) {
        media.mutedRemoteSessions -= sessionIds.toSet()
    }

    fun release() {
        RtcEngine2.leave()
        RtcEngine2.releaseRoom()
        media.release()
    }

    companion object {
        fun create(): VoiceChatEngine = VoiceChatEngine(VoiceMediaStandIn())
    }
}
