/*
 * Keeps one shared MediaStreamRepository and builds a new one when the current one is missing or
 * reports itself disposed. createFactory builds and stores a WebRtcSession from a context and two
 * audio output streams, while getWebRtcClient builds its repository from whatever session it is
 * passed. Where WebRTC's native library can't load (a JVM), the factory is the WebRTC stand-in of stubs/.
 */
package unnamed

import android.content.Context
import app.media.VoiceActivityMonitor as AudioOutputStream
import standin.rtc.WebRtcStandIn

object WebRtcProvider {
    @Volatile
    private var webRtcClient: MediaStreamRepository? = null
    private var factory: WebRtcSession? = null

    @JvmStatic
    fun getWebRtcClient(webRtcFactory: WebRtcSession): MediaStreamRepository {
        // Lock-free fast path; while a live client exists, the session argument is ignored.
        webRtcClient?.let { webRtcMediaStreamRepository ->
            if (!webRtcMediaStreamRepository.isDisposed())
                return webRtcClient!!
        }

        // Recreate the client under the lock if it is missing or disposed
        synchronized(this) {
            // Checked again under the lock, so threads arriving together build only one client.
            if (webRtcClient == null || webRtcClient!!.isDisposed())
                webRtcClient = MediaStreamRepositoryImpl(webRtcFactory)

            return webRtcClient!!
        }
    }

    fun createFactory(
        context: Context,
        remoteAudioOutputStream: AudioOutputStream,
        localAudioOutputStream: AudioOutputStream,
    ): WebRtcSession {
        // Each call replaces the stored factory; the previous session is not disposed here.
        factory = if (runCatching { System.loadLibrary("jingle_peerconnection_so") }.isSuccess)
            WebRtcFactory.getOrCreate(context, remoteAudioOutputStream, localAudioOutputStream)
        else WebRtcStandIn(context)

        return factory!!
    }
}
