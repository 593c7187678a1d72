/*
 * Turns off audio on the local stream, if one exists, and then always calls the session's
 * onSessionReady.
 */
package app.rtc.engine

object StopLocalStreamTask : () -> Unit {

    private fun stopLocalStream() {
        RtcEngine2.mediaManager?.localStreamId()?.let {
            RtcEngine2.mediaManager?.setAudioEnabled(it, false)
        }
        RtcEngine2.session?.onSessionReady()
    }

    override fun invoke() {
        stopLocalStream()
    }
}
