package unnamed

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.MutatePriority

/**
 * State of a component that can be scrolled.
 */
interface ScrollableState {
    /**
     * Runs [block] with the given [scrollPriority].
     */
    suspend fun scroll(
        scrollPriority: MutatePriority = MutatePriority.Default,
        block: suspend ScrollScope.() -> Unit
    )

    /**
     * Dispatches a scroll [delta] and returns the consumed amount.
     */
    fun dispatchRawDelta(delta: Float): Float

    /**
     * Whether this [ScrollableState] is currently scrolling.
     */
    val isScrollInProgress: Boolean

    /**
     * Whether this scroller can scroll forward; `true` by default.
     */
    val canScrollForward: Boolean
        get() = true

    /**
     * Whether this scroller can scroll backward; `true` by default.
     */
    val canScrollBackward: Boolean
        get() = true
}
