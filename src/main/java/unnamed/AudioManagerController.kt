/*
 * The call's audio routing on the device's AudioManager (VideoControllerBase drives it): while
 * audio capture runs, the device is in communication mode with the audio focus held; the
 * speakerphone and the microphone's mute follow the capture controls, and release gives back the
 * mode, the speakerphone and the mute the device had before.
 */
package unnamed

import android.content.Context
import android.media.AudioManager

class AudioManagerController(context: Context) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val savedMode = audioManager.mode
    private val savedSpeakerphone = audioManager.isSpeakerphoneOn
    private val savedMicMute = audioManager.isMicrophoneMute
    private var routing = false

    /** A video call starts on the loudspeaker. */
    fun isSpeakerphoneDefault(): Boolean = true

    fun startAudioRouting() {
        if (routing) return
        routing = true
        @Suppress("DEPRECATION")
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
    }

    fun stopAudioRouting() {
        if (!routing) return
        routing = false
        audioManager.mode = savedMode
        @Suppress("DEPRECATION")
        audioManager.abandonAudioFocus(null)
    }

    /** The microphone's capture ends with the routing that carried it. */
    fun stopRecording() = stopAudioRouting()

    @Suppress("DEPRECATION")
    fun setSpeakerphoneOn(on: Boolean) {
        audioManager.isSpeakerphoneOn = on
    }

    fun setMicMuted(mute: Boolean) {
        audioManager.isMicrophoneMute = mute
    }

    @Suppress("DEPRECATION")
    fun releaseAudio() {
        stopAudioRouting()
        audioManager.isSpeakerphoneOn = savedSpeakerphone
        audioManager.isMicrophoneMute = savedMicMute
    }
}
