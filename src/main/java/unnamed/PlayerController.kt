/*
 * Declares the playback operations a player exposes: reading state, speed, progress and duration,
 * and controlling play, seek, mute, looping, rewind and a completion callback.
 */
package unnamed

interface PlayerController {
    fun state(): PlayerState
    fun seekTo(positionMs: Long)
    fun play()
    fun setOnCompletion(listener: () -> Unit)
    fun getSpeed(): Float
    fun getProgress(): Float
    fun getDuration(): Float
    fun isPlaying(): Boolean
    fun setMuted(muted: Boolean)
    fun getVolume(): Float
    fun setLooping(looping: Boolean)
    fun rewind()
}
