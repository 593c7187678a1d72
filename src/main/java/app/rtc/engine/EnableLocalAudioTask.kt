/*
 * Enables audio on the local stream, if one exists, and then calls the session's connect().
 */
package app.rtc.engine

object EnableLocalAudioTask : () -> Unit {

    private fun enableLocalAudio() {
        RtcEngine2.mediaManager?.localStreamId()?.let {
            RtcEngine2.mediaManager?.setAudioEnabled(it, true)
        }
        RtcEngine2.session?.connect()
    }

    override fun invoke() {
        enableLocalAudio()
    }
}
