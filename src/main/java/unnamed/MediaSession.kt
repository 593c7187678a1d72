package unnamed

/**
 * Contract for a session with an id, tracks, video-sink observers and disposal.
 */
interface MediaSession {
    fun getSessionId(): String
    fun getTracks(): List<ScopeMarker>
    fun addTrack(track: ScopeMarker)
    fun getObservers(): List<VideoSinkRegistry>
    fun addObserver(sink: VideoSinkRegistry)
    fun dispose();
}
