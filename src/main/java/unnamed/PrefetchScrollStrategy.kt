/*
 * Prefetches the page just past the visible edge in the scroll direction and drops that request
 * once it stops matching. onScale picks the target and schedules it once per new target,
 * cancelling the old handle when the direction flips. onDraw clears the target when the edge has
 * moved. A lastTargetIndex of -1 means nothing is pending.
 */
package unnamed

/**
 * Prefetches the item next to the visible ones in the scroll direction.
 */
internal class PrefetchScrollStrategy(
    private val prefetchCount: Int
) : PaintCallback {
    private var prefetchHandle: androidx.compose.foundation.lazy.layout.i.b_2? = null
    private var forward = false
    private var lastTargetIndex: Int = -1

    override fun onEvent(callback: IndexCallback, index: Int) {
        // Reports prefetchCount consecutive indices starting at index itself; for example, index 5
        // with a count of 2 gives 5 and 6.
        repeat(prefetchCount) { offset -> callback.onIndexChanged(index + offset) }
    }

    override fun onScale(scope: PrefetchScope, delta: Float, config: PagerConfig) {
        if (config.pages.isNotEmpty()) {
            // A negative delta counts as forward. With visible pages 4 to 6, forward targets page
            // 7 and backward targets page 3.
            val scrollingForward = delta < 0
            val indexToPrefetch = if (scrollingForward) {
                config.pages.last().index + 1
            } else {
                config.pages.first().index - 1
            }
            if (indexToPrefetch in 0 until config.currentPage) {
                // Further deltas toward the same target keep the existing handle instead of
                // scheduling again.
                if (indexToPrefetch != lastTargetIndex) {
                    if (forward != scrollingForward) {
                        // the scrolling direction has changed so cancel the current
                        // prefetch and prefetch the next item in this new direction
                        prefetchHandle?.cancel()
                    }
                    forward = scrollingForward
                    lastTargetIndex = indexToPrefetch
                    prefetchHandle = scope.schedulePrefetch(indexToPrefetch)
                }

                val prefetchHandle = prefetchHandle
                val edgeItem = if (scrollingForward) config.pages.last() else config.pages.first()

                val distance = if (scrollingForward) {
                    edgeItem.end +
                            edgeItem.start +
                            config.prefetchCount -
                            config.pageCount
                } else {
                    config.visibleCount - edgeItem.end
                }
                // a() is called once the delta's size exceeds the computed distance; the forward
                // case compares against -delta because delta is negative there.
                if (scrollingForward) {
                    if (distance < -delta) {
                        prefetchHandle?.a()
                    }
                } else {
                    if (distance < delta) {
                        prefetchHandle?.a()
                    }
                }
            }
        }
    }

    override fun onDraw(scope: PrefetchScope, config: PagerConfig) {
        if (lastTargetIndex != -1 && config.pages.isNotEmpty()) {
            val continuedScrollIndex =
                if (forward) config.pages.last().index + 1 else config.pages.first().index - 1
            // For example, if the last visible page moves from 6 to 7 while the target stays 7,
            // the target is no longer the next page and its request is cancelled.
            if (lastTargetIndex != continuedScrollIndex) {
                lastTargetIndex = -1
                prefetchHandle?.cancel()
                prefetchHandle = null
            }
        }
    }
}
