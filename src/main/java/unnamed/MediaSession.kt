package unnamed

/**
 * Contract for a session with an id, tracks, video-sink observers and disposal.
 */
interface MediaSession {
    fun getSessionId(): String
    val tracks: List<ScopeMarker>
    fun addTrack(track: ScopeMarker)
    val observers: List<VideoSinkRegistry>
    fun addObserver(sink: VideoSinkRegistry)
    fun dispose();
}
