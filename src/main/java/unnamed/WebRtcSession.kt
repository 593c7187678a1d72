/*
 * Declares the contract for a WebRTC call session: creating peer connections, tracks and video
 * sources, switching local audio and video on or off, and exposing the shared EGL context, audio
 * module and local track to every connection.
 */
package unnamed

import app.media.peer.PeerConnection2
import org.webrtc.EglBase

public interface WebRtcSession {

    fun createPeerConnection(userId: String, call: Call): CallConnection

    fun addTrack(trackId: String, audioModule: MoatServer): RtpSender2

    fun createVideoSource(userId: String): VideoStream2

    fun setAudioEnabled(enabled: Boolean)

    fun setVideoEnabled(enabled: Boolean): Call

    val eglContext: EglBase.Context

    val goalieManager: ManagerWithErrors
    val audioModule: MoatServer
    val localTrack: LocalTrack

    /**
     * Accepts a null ICE configuration list and still returns a configuration.
     */
    fun getSessionDescription(iceConfig: List<IceConfig>?): PeerConnection2.RtcConfiguration

    fun updatePeerConnection(
        config: PeerConnection2.RtcConfiguration,
        observer: PeerConnection2.PeerConnectionObserver
    ): PeerConnection2?
}
