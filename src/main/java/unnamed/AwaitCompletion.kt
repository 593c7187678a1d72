/*
 * Suspends until the player signals completion, through a one-shot listener that removes itself on
 * a matching event and is also removed on cancellation.
 */
package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the player reports playback state 4 or a media item transition with reason 1.
 */
suspend fun ExoPlayerPlayer.awaitCompletion() {
    suspendCancellableCoroutine<Unit> {
        val listener = object : androidx.media3.common.Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == 4) {
                    // Removing first keeps a later matching event from resuming the continuation
                    // again.
                    removeListener(this)
                    it.resume(Unit)
                }
            }

            override fun onMediaItemTransition(mediaItem: MediaItemFactory?, reason: Int) {
                if (reason == 1) {
                    removeListener(this)
                    it.resume(Unit)
                }
            }
        }
        addListener(listener)
        // Without this, a cancelled wait would leave the listener attached to the player.
        it.invokeOnCancellation { removeListener(listener) }
    }
}
