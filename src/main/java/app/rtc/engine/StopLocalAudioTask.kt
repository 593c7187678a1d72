/*
 * Disables video on the local stream and stops the session's call. Only when video was enabled
 * does it publish a video-changed event with false.
 */
package app.rtc.engine

object StopLocalAudioTask : () -> Unit {

    private fun stopLocalAudio() {
        RtcEngine2.mediaManager?.localStreamId()?.let {
            RtcEngine2.mediaManager?.setVideoEnabled(it, false)
        }
        RtcEngine2.session?.stopCall()
        if (RtcEngine2.isVideoEnabled) {
            RtcEngine2.publishVideoChangedStatic(false)
        }
    }

    override fun invoke() {
        stopLocalAudio()
    }
}
