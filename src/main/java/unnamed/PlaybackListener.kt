/*
 * Callbacks for playback that starts, stops, and is released.
 */
package unnamed

interface PlaybackListener {
    fun onStart()

    fun onStop()

    fun onRelease()
}
