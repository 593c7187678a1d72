// The call's media streams: MediaStreamRepositoryImpl tells the local stream from remote
// ones by id, leads a remote track's id back to its stream once, keeps the remote audio state asked for, and refuses
// every call once disposed. Its factory here is a plain in-memory WebRtcSession (the native engine can't load in a JVM).
package unnamed

import app.media.peer.PeerConnection2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.webrtc.EglBase
import org.webrtc.VideoSink

class MediaStreamRepositoryImplTest {

    /**
     * One fake serves as both an audio and a video track. enabled() reports whatever setEnabled
     * last stored, setEnabled always reports success, and the sink and dispose calls do nothing.
     */
    private open class Track(override val id: String, override val streamId: String) : ScopeMarker, VideoSinkRegistry {
        var on = true
        override fun enabled() = on
        override fun setEnabled(enabled: Boolean): Boolean { on = enabled; return true }
        override fun dispose() {}
        override fun addSink(sink: VideoSink) {}
        override fun removeSink(sink: VideoSink) {}
    }

    /**
     * Keeps audio tracks in tracks and video tracks in observers, so a test can read back what was
     * put into a stream.
     */
    private class Stream(private val id: String) : MediaSession {
        override val tracks = mutableListOf<ScopeMarker>()
        override val observers = mutableListOf<VideoSinkRegistry>()
        override fun getSessionId() = id
        override fun addTrack(track: ScopeMarker) { tracks.add(track) }
        override fun addObserver(sink: VideoSinkRegistry) { observers.add(sink) }
        override fun dispose() {}
    }

    /**
     * Only the factory calls these tests reach return fakes; the others throw through error(), so
     * any other use fails the test. The audio source has no native delegate and throws if asked
     * for one, and createPeerConnection yields null.
     */
    private class Session : WebRtcSession {
        override val contextProvider: ContextProvider get() = error("not used")
        override fun createAudioSource() = object : AudioSource2 {
            override val delegate get() = error("no native source")
            override fun dispose() {}
        }
        override fun createTextureHelper(): TextureHelperFactory = error("not used")
        override fun getEglContext(): EglBase.Context = error("not used")
        override fun createVideoSource(isScreencast: Boolean) = object : MediaSource {
            override val capturerObserver: CapturerObserver get() = error("not used")
            override fun dispose() {}
            override fun adaptOutputFormat(width: Int, height: Int, fps: Int) {}
        }
        /**
         * A stream's session id is its label, so a stream can be told apart by the id it was
         * created with.
         */
        override fun createMediaStream(mediaLabel: String): MediaSession = Stream(mediaLabel)
        override fun createPeerConnection(
            rtcConfiguration: PeerConnection2.RtcConfiguration,
            peerConnectionObserver: PeerConnection2.PeerConnectionObserver,
        ): PeerConnection2? = null
        /**
         * Each track carries a fixed stream id by kind, "audio" or "video", not the id of the
         * stream it joins.
         */
        override fun addAudioTrack(trackId: String, audioSource: AudioSource2): ScopeMarker = Track(trackId, "audio")
        override fun addVideoTrack(trackId: String, videoSource: MediaSource): VideoSinkRegistry = Track(trackId, "video")
        override fun buildRtcConfiguration(iceConfigs: List<IceConfig>?) = PeerConnection2.RtcConfiguration(emptyList())
        override fun setLoggingEnabled(enabled: Boolean) {}
    }

    @Test
    fun aRemoteTrackLeadsBackToItsStreamOnceAndTheLocalStreamIsToldApartById() {
        val media = MediaStreamRepositoryImpl(Session())
        // The remote stream holds one audio track "ra" and one video track "rv", registered under
        // the id "ms-1" below.
        val remote = Stream("remote").apply { addTrack(Track("ra", "audio")); addObserver(Track("rv", "video")) }

        media.addRemoteStream("ms-1", remote)
        media.setRemoteAudioEnabled("ms-1", true)

        // The first lookup of "rv" gives "ms-1" and the second gives "", so a track's stream id is
        // handed out once.
        assertEquals("ms-1", media.getMsIdForTrack("rv"))
        assertEquals("", media.getMsIdForTrack("rv"))
        assertTrue(media.isRemoteAudioEnabled("ms-1"))
        // An id that was never added reports audio off instead of throwing.
        assertFalse(media.isRemoteAudioEnabled("ms-unknown"))
        assertTrue(media.hasStream(media.getLocalStreamId()))

        // The camera track starts off; the local id switches it, a remote id switches only that stream's video.
        assertFalse(media.isRemoteVideoEnabled(media.getLocalStreamId()))
        // The local id switches the camera track, while "ms-1" switches only that remote stream's
        // video.
        media.setRemoteVideoEnabled(media.getLocalStreamId(), true)
        media.setRemoteVideoEnabled("ms-1", false)
        assertTrue(media.getCameraVideoTrack().enabled())
        assertFalse(media.isRemoteVideoEnabled("ms-1"))

        // With camera and audio both asked for, the camera track becomes the new stream's only
        // observer and the audio track its only track.
        val local = media.createStream(isCamera = true, includeAudio = true)
        assertEquals(listOf(media.getCameraVideoTrack()), local.observers)
        assertEquals(listOf(media.getAudioTrack()), local.tracks)

        // Removing the stream also drops its track mapping, so "ra" now leads to "".
        media.removeRemoteStream("ms-1")
        assertFalse(media.hasStream("ms-1"))
        assertEquals("", media.getMsIdForTrack("ra"))
    }

    @Test
    fun aDisposedRepositoryRefusesEveryCall() {
        val media = MediaStreamRepositoryImpl(Session())
        media.dispose()

        assertTrue(media.isDisposed())
        // After dispose(), even plain reads and a second dispose() throw.
        assertThrows(Exception::class.java) { media.getLocalStreamId() }
        assertThrows(Exception::class.java) { media.hasStream("ms-1") }
        assertThrows(Exception::class.java) { media.dispose() }
    }
}
