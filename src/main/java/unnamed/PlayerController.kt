/*
 * Controls one card of a swipeable stack (CardController): drag it (seekTo), end a drag
 * (setOnCompletion: fling or spring back), spring it back (pause), fling it left (setMuted) or right
 * (setLooping), and bring it back (rewind). The getters read its live horizontal and vertical
 * offset, its swipe ratio and its rotation; isPlaying is true once it has left the stack, and
 * playbackState tells which way it went.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

interface PlayerController {
    var playbackState: SwipeDirection?

    fun seekTo(pos: Offset)

    fun pause()

    fun setOnCompletion(onDragCancel: () -> Unit)

    fun getPosition(): Float

    fun getDuration(): Float

    fun getVolume(): Float

    fun getSpeed(): Float

    fun isPlaying(): Boolean

    fun setMuted(isDrag: Boolean)

    fun setLooping(isDrag: Boolean)

    fun rewind()
}
