/*
 * A native WebRTC track under the app's track type (RtpSender2): its id, its kind ("audio" or
 * "video", read as streamId), the enabled flag and disposal. AudioTrackImpl and VideoTrackImpl are
 * the local and remote audio and video tracks; the peer layer takes the native track out of it.
 */
package unnamed

import app.media.peer.RtpSender2
import org.webrtc.AudioTrack
import org.webrtc.MediaStreamTrack
import org.webrtc.VideoSink
import org.webrtc.VideoTrack

open class MediaStreamTrackWrapper(open val delegate: MediaStreamTrack) : RtpSender2 {
    override val id: String get() = delegate.id()

    override fun enabled(): Boolean = delegate.enabled()

    override fun setEnabled(enabled: Boolean): Boolean = delegate.setEnabled(enabled)

    override val streamId: String get() = delegate.kind()

    override fun dispose() {
        delegate.dispose()
    }

    companion object {
        fun wrap(track: MediaStreamTrack): MediaStreamTrackWrapper = when (track) {
            is AudioTrack -> AudioTrackImpl(track)
            is VideoTrack -> VideoTrackImpl(track)
            else -> MediaStreamTrackWrapper(track)
        }
    }
}

class AudioTrackImpl(override val delegate: AudioTrack) : MediaStreamTrackWrapper(delegate), ScopeMarker

class VideoTrackImpl(override val delegate: VideoTrack) : MediaStreamTrackWrapper(delegate), VideoSinkRegistry {
    override fun addSink(sink: VideoSink) {
        delegate.addSink(sink)
    }

    override fun removeSink(sink: VideoSink) {
        delegate.removeSink(sink)
    }
}
