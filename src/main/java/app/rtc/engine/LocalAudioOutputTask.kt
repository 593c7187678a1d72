/*
 * Main-thread task that passes one captured local audio level to the session listener's
 * onReconnectAttempt callback.
 */
package app.rtc.engine

class LocalAudioOutputTask(
    private val localAudio: Int
) : () -> Unit {

    private fun reportLocalAudio() {
        // A muted local track is reported as silence.
        RtcEngine2.sessionListener?.onReconnectAttempt(
            if (RtcEngine2.isLocalAudioEnabled) localAudio else 0
        )
    }

    override fun invoke() {
        reportLocalAudio()
    }
}
