/*
 * Declares the contract for a WebRTC call session's factory (WebRtcFactory): audio and video
 * sources, local streams and tracks, peer connections and their configuration, the shared EGL
 * context, the texture helper and the native log switch.
 */
package unnamed

import app.media.peer.PeerConnection2
import org.webrtc.EglBase

public interface WebRtcSession {

    val contextProvider: ContextProvider

    fun createAudioSource(): AudioSource2

    fun createTextureHelper(): TextureHelperFactory

    fun getEglContext(): EglBase.Context

    fun createVideoSource(isScreencast: Boolean): MediaSource

    fun createMediaStream(mediaLabel: String): MediaSession

    fun createPeerConnection(
        rtcConfiguration: PeerConnection2.RtcConfiguration,
        peerConnectionObserver: PeerConnection2.PeerConnectionObserver
    ): PeerConnection2?

    fun addAudioTrack(trackId: String, audioSource: AudioSource2): ScopeMarker

    fun addVideoTrack(trackId: String, videoSource: MediaSource): VideoSinkRegistry

    /**
     * Accepts a null ICE configuration list and still returns a configuration.
     */
    fun buildRtcConfiguration(iceConfigs: List<IceConfig>?): PeerConnection2.RtcConfiguration

    fun setLoggingEnabled(enabled: Boolean)
}
