/*
 * Applies the argument by mode. In CALL it turns on audio callbacks with the value as their
 * interval, in GROUP_CALL it is stored as the bitrate and pushed to the session, and other modes
 * ignore it.
 */
package app.rtc.engine

import unnamed.Logger2

internal class EnableRemoteAudioVolumeTask(
    private val volume: Int
) {
    fun execute() {
        RtcEngine2.requireInitializedStatic()
        Logger2.debug("enableRemoteAudioVolumeIndication: $volume")
        when (RtcEngine2.getMode()) {
            RtcMode2.CALL -> {
                RtcEngine2.getAudioCallbacks().enabled = true
                RtcEngine2.getAudioCallbacks().volumeInterval = volume
            }
            RtcMode2.GROUP_CALL -> {
                RtcEngine2.setBitrate(volume)
                RtcEngine2.getSession()?.onBitrateUpdate(volume)
            }
            else -> {}
        }
    }
}
