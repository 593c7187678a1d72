/*
 * Owns the local WebRTC media objects of one session and a registry of remote streams keyed by
 * stream id. Local sources and tracks are created at construction, and the camera, secondary video
 * and audio tracks start disabled. The createStream variants bundle these tracks into streams on
 * demand. Remote streams are added and removed by id, and a reverse map leads from each stream's
 * first track ids back to that id. Most methods throw once dispose has run, and those touching the
 * maps synchronize on the instance.
 */
package unnamed

import java.util.UUID
import org.webrtc.VideoSink

class MediaStreamRepositoryImpl(private val webRtcFactory: WebRtcSession) : MediaStreamRepository {
    private var localAudioEnabled = false
    private var disposed = false
    /**
     * Equality with this id is how every per-id method tells the local stream from a remote one,
     * and the id plus a suffix names each local track; recreateVideoTrack replaces it.
     */
    private var localStreamId = UUID.randomUUID().toString()

    /**
     * Only the first element of each stream's tracks and observers is ever read or changed here.
     */
    private val remoteMediaStreams: MutableMap<String, MediaSession> = HashMap()
    /**
     * Last audio state requested per remote id; isRemoteAudioEnabled reads this map rather than
     * the track and returns false for ids it has never seen.
     */
    private val remoteAudioTrackEnabled: MutableMap<String, Boolean> = HashMap()
    /**
     * Maps the ids of a remote stream's first track and first observer to the stream id;
     * addRemoteStream fills it and getMsIdForTrack consumes it.
     */
    private val trackIdToMsId = HashMap<String, String>()

    /**
     * audioSource feeds both the track behind localVideoSinkRegistry and cameraVideoTrack, while
     * secondaryAudioSource feeds screenVideoTrack.
     */
    private val audioSource = webRtcFactory.createVideoSource(false)
    private val secondaryAudioSource = webRtcFactory.createVideoSource(false)
    private var screenShareId = UUID.randomUUID().toString()
    private val screenSource = webRtcFactory.createVideoSource(true)

    /**
     * Created once under the first localStreamId with suffix p0 and never recreated; addVideoSink
     * attaches the local sink here, not to cameraVideoTrack.
     */
    private val localVideoSinkRegistry = webRtcFactory.addVideoTrack(localStreamId + "p0", audioSource)
    private var localVideoSink: VideoSink? = null

    private var cameraVideoTrack = webRtcFactory.addVideoTrack(localStreamId + "v0", audioSource)
    private val localAudioSource: AudioSource2
    private var audioTrack: ScopeMarker

    /**
     * Assigns the non-null localAudioSource and audioTrack; property initializers and init blocks
     * run in declaration order, so this block must follow cameraVideoTrack's initializer.
     */
    init {
        cameraVideoTrack.setEnabled(false)
        localAudioSource = webRtcFactory.createAudioSource()
        audioTrack = webRtcFactory.addAudioTrack(localStreamId + "a0", localAudioSource)
        audioTrack.setEnabled(false)
    }

    /**
     * Created after the audio track, under its own screenShareId, and left enabled.
     */
    private var screenShareVideoTrack = webRtcFactory.addVideoTrack(screenShareId + "s0", screenSource)
    private var screenVideoTrack = webRtcFactory.addVideoTrack(localStreamId + "e0", secondaryAudioSource)

    init {
        screenVideoTrack.setEnabled(false)
    }

    private fun removeTrackMappings(
        streamId: String
    ) {
        // Only the first track and first observer ids are unmapped, matching exactly what
        // addRemoteStream recorded.
        remoteMediaStreams[streamId]?.tracks?.getOrNull(0)?.id?.let { trackIdToMsId.remove(it) }
        remoteMediaStreams[streamId]?.observers?.getOrNull(0)?.id?.let { trackIdToMsId.remove(it) }
    }

    private fun checkNotDisposed() {
        if (disposed) {
            throw Exception("MediaStreamRepository is disposed")
        }
    }

    /**
     * For the local id the sink is also remembered so recreateVideoTrack can reattach it; for an
     * unknown remote id the call does nothing.
     */
    override fun addVideoSink(msId: String, videoSink: VideoSink): Unit = synchronized(this) {
        checkNotDisposed()
        if (msId == localStreamId) {
            localVideoSink = videoSink
            localVideoSinkRegistry.addSink(videoSink)
        } else {
            remoteMediaStreams[msId]?.observers?.getOrNull(0)?.addSink(videoSink)
        }
    }

    override fun getLocalStreamId() = run { checkNotDisposed(); localStreamId }

    /**
     * Builds a stream under the current localStreamId holding the camera and audio tracks,
     * whatever their enabled state.
     */
    override fun createStream() = run {
        checkNotDisposed()
        webRtcFactory.createMediaStream(localStreamId).apply {
            addObserver(cameraVideoTrack)
            addTrack(audioTrack)
        }
    }

    override fun getScreenShareId(): String = run {
        checkNotDisposed()
        screenShareId
    }

    /**
     * A second call throws, because checkNotDisposed runs before the flag is set; remote streams
     * are disposed and cleared first, then every local source and track.
     */
    override fun dispose() = synchronized(this) {
        checkNotDisposed()
        disposed = true
        remoteMediaStreams.values.forEach { it.dispose() }
        remoteMediaStreams.clear()
        localVideoSinkRegistry.dispose()
        audioSource.dispose()
        secondaryAudioSource.dispose()
        cameraVideoTrack.dispose()
        screenVideoTrack.dispose()
        localAudioSource.dispose()
        audioTrack.dispose()
        localVideoSink = null
        screenSource.dispose()
        screenShareVideoTrack.dispose()
    }

    /**
     * Remote streams are disabled through their first audio and video entries rather than
     * disposed, then all streams and audio flags are forgotten.
     */
    override fun clearRemoteStreams() = synchronized(this) {
        checkNotDisposed()
        remoteMediaStreams.values.forEach {
            it.tracks.getOrNull(0)?.setEnabled(false)
            it.observers.getOrNull(0)?.setEnabled(false)
        }
        remoteMediaStreams.clear()
        remoteAudioTrackEnabled.clear()
        trackIdToMsId.clear()
    }

    override fun getAudioSource() = run { checkNotDisposed(); audioSource }

    /**
     * Replaces the camera, secondary video and audio tracks under a fresh local id. If the camera
     * was enabled before, the new v0 track is enabled too, audio returns to the last value set
     * through setRemoteAudioEnabled, and the e0 track always restarts disabled.
     */
    override fun recreateVideoTrack(): Unit = synchronized(this) {
        localStreamId = UUID.randomUUID().toString()
        val videoEnabled = cameraVideoTrack.enabled()
        localVideoSink?.let {
            cameraVideoTrack.removeSink(it)
        }
        cameraVideoTrack.dispose()
        cameraVideoTrack = webRtcFactory.addVideoTrack(localStreamId + "v0", audioSource)
        cameraVideoTrack.setEnabled(videoEnabled)
        localVideoSink?.let {
            localVideoSinkRegistry.addSink(it)
        }
        screenVideoTrack.dispose()
        screenVideoTrack = webRtcFactory.addVideoTrack(localStreamId + "e0", secondaryAudioSource)
        screenVideoTrack.setEnabled(false)
        audioTrack.dispose()
        audioTrack = webRtcFactory.addAudioTrack(localStreamId + "a0", localAudioSource)
        audioTrack.setEnabled(localAudioEnabled)
    }

    override fun getLocalVideoTrack(): VideoSinkRegistry = screenVideoTrack

    override fun getAudioTrack(): ScopeMarker = audioTrack

    /**
     * Replaces only the screen-share track under a new screenShareId; screenSource itself is
     * reused.
     */
    override fun recreateScreenStream() {
        screenShareId = UUID.randomUUID().toString()
        screenShareVideoTrack.dispose()
        screenShareVideoTrack = webRtcFactory.addVideoTrack(screenShareId + "s0", screenSource)
    }

    /**
     * Re-adding an existing id first unmaps the old stream's track ids so they no longer resolve;
     * the old stream is replaced without being disposed.
     */
    override fun addRemoteStream(msId: String, stream: MediaSession) = synchronized(this) {
        checkNotDisposed()
        if (remoteMediaStreams.containsKey(msId)) {
            removeTrackMappings(msId)
            remoteMediaStreams.remove(msId)
        }
        stream.tracks.getOrNull(0)?.id?.let { trackIdToMsId[it] = msId }
        stream.observers.getOrNull(0)?.id?.let { trackIdToMsId[it] = msId }
        remoteMediaStreams[msId] = stream
    }

    override fun getCameraVideoTrack(): VideoSinkRegistry = cameraVideoTrack

    /**
     * Each mapping is returned at most once because the lookup removes it, and an unknown id
     * yields an empty string.
     */
    override fun getMsIdForTrack(tId: String) = synchronized(this) {
        checkNotDisposed()
        trackIdToMsId[tId].orEmpty().also { trackIdToMsId.remove(tId) }
    }

    /**
     * True for the current local id or any registered remote id.
     */
    override fun hasStream(msId: String) = synchronized(this) {
        checkNotDisposed()
        msId == localStreamId || remoteMediaStreams.containsKey(msId)
    }

    /**
     * For a remote id this toggles the first observer; nothing happens if the id or its observer
     * is missing.
     */
    override fun setRemoteVideoEnabled(msId: String, enable: Boolean): Unit = synchronized(this) {
        checkNotDisposed()
        if (msId == localStreamId) {
            cameraVideoTrack.setEnabled(enable)
        } else {
            remoteMediaStreams[msId]?.observers?.getOrNull(0)?.setEnabled(enable)
        }
    }

    /**
     * isCamera picks cameraVideoTrack or screenVideoTrack as the single video track added, and
     * audio is added only when includeAudio is true.
     */
    override fun createStream(isCamera: Boolean, includeAudio: Boolean) = run {
        checkNotDisposed()
        webRtcFactory.createMediaStream(localStreamId).apply {
            if (isCamera) {
                addObserver(cameraVideoTrack)
            } else {
                addObserver(screenVideoTrack)
            }
            if (includeAudio) {
                addTrack(audioTrack)
            }
        }
    }

    /**
     * Unlike the variant above, a false isCamera adds no video track, so with both flags false
     * this method adds nothing itself.
     */
    override fun createVideoOnlyStream(isCamera: Boolean, includeAudio: Boolean) = run {
        checkNotDisposed()
        webRtcFactory.createMediaStream(localStreamId).apply {
            if (isCamera) {
                addObserver(cameraVideoTrack)
            }
            if (includeAudio) {
                addTrack(audioTrack)
            }
        }
    }

    /**
     * Forgets the remembered local sink whichever sink is passed, so a later recreateVideoTrack
     * reattaches none.
     */
    override fun removeVideoSink(msId: String, videoSink: VideoSink): Unit = synchronized(this) {
        checkNotDisposed()
        if (msId == localStreamId) {
            localVideoSink = null
            localVideoSinkRegistry.removeSink(videoSink)
        } else {
            remoteMediaStreams[msId]?.observers?.getOrNull(0)?.removeSink(videoSink)
        }
    }

    /**
     * Track ids are unmapped before the stream is dropped, since removeTrackMappings finds them
     * through remoteMediaStreams.
     */
    override fun removeRemoteStream(msId: String): Unit = synchronized(this) {
        checkNotDisposed()
        removeTrackMappings(msId)
        remoteMediaStreams.remove(msId)
        remoteAudioTrackEnabled.remove(msId)
    }

    /**
     * Local audio is read from the live track, remote audio from the flags written by
     * setRemoteAudioEnabled.
     */
    override fun isRemoteAudioEnabled(msId: String) = synchronized(this) {
        checkNotDisposed();
        if (msId == localStreamId) {
            audioTrack.enabled()
        } else {
            remoteAudioTrackEnabled[msId] ?: false
        }
    }

    /**
     * Uses screenShareId rather than localStreamId, so the screen-share stream carries its own id.
     */
    override fun createScreenStream() = run {
        checkNotDisposed()
        webRtcFactory.createMediaStream(screenShareId).apply { addObserver(screenShareVideoTrack) }
    }

    /**
     * A missing stream or observer falls through the elvis to false.
     */
    override fun isRemoteVideoEnabled(msId: String) = synchronized(this) {
        if (msId == localStreamId) {
            cameraVideoTrack.enabled()
        } else {
            remoteMediaStreams[msId]?.observers?.getOrNull(0)?.enabled()
        } ?: false
    }

    /**
     * Both branches record the requested state: recreateVideoTrack reapplies localAudioEnabled,
     * and the remote flag is stored even when the id has no registered stream.
     */
    override fun setRemoteAudioEnabled(msId: String, enable: Boolean): Unit = synchronized(this) {
        checkNotDisposed()
        if (msId == localStreamId) {
            audioTrack.setEnabled(enable)
            localAudioEnabled = enable
        } else {
            remoteMediaStreams[msId]?.tracks?.getOrNull(0)?.setEnabled(enable)
            remoteAudioTrackEnabled[msId] = enable
        }
    }

    /**
     * Unlike the guarded methods, this does not throw after disposal.
     */
    override fun isDisposed() = synchronized(this) { disposed }
}
