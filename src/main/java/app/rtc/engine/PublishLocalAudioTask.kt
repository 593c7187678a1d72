/*
 * Enables video on the local stream, tells the session to publish local video, then always
 * announces that video changed to true.
 */
package app.rtc.engine

object PublishLocalAudioTask : () -> Unit {

    private fun publishLocalAudio() {
        RtcEngine2.mediaManager?.localStreamId()?.let { streamId ->
            RtcEngine2.mediaManager?.setVideoEnabled(streamId, true)
        }
        RtcEngine2.session?.publishLocalVideo()
        RtcEngine2.publishVideoChangedStatic(true)
    }

    override fun invoke() {
        publishLocalAudio()
    }
}
