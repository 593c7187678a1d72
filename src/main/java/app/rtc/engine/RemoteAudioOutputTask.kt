/*
 * Main-thread task that writes one remote audio level into remoteAudioMap and hands the whole map
 * to the listener's onVolumeLevels.
 */
package app.rtc.engine

class RemoteAudioOutputTask(
    private val remoteAudio: Int
) : () -> Unit {

    private fun reportRemoteAudio() {
        // The level is stored under the first known remote session only.
        val sessionId = RtcEngine2.remoteAudioMap.keys.firstOrNull() ?: return
        RtcEngine2.remoteAudioMap[sessionId] = if (RtcEngine2.isRemoteAudioEnabled) remoteAudio else 0
        RtcEngine2.sessionListener?.onVolumeLevels(RtcEngine2.remoteAudioMap)
    }

    override fun invoke() {
        reportRemoteAudio()
    }
}
