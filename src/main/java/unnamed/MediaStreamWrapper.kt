/*
 * A native WebRTC MediaStream as the app's MediaSession: its id, its audio tracks (tracks) and
 * video tracks (observers), adding either kind, and disposal.
 */
package unnamed

import org.webrtc.MediaStream

class MediaStreamWrapper(val delegate: MediaStream) : MediaSession {
    override fun getSessionId(): String = delegate.id

    override val tracks: List<ScopeMarker>
        get() = delegate.audioTracks.map { AudioTrackImpl(it) }

    override fun addTrack(track: ScopeMarker) {
        check(track is AudioTrackImpl)
        delegate.addTrack(track.delegate)
    }

    override val observers: List<VideoSinkRegistry>
        get() = delegate.videoTracks.map { VideoTrackImpl(it) }

    override fun addObserver(sink: VideoSinkRegistry) {
        check(sink is VideoTrackImpl)
        delegate.addTrack(sink.delegate)
    }

    override fun dispose() {
        delegate.dispose()
    }
}
