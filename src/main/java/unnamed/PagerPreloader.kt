/*
 * Works out which pager pages to preload around the visible ones. The first page subtracts
 * beyondBoundsPages from y(), and the last adds it to the index of the final item in D().i(); both
 * are clamped to the valid page range.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState
import kotlin.math.max
import kotlin.math.min

class PagerPreloader(
    private val pagerState: PagerState,
    private val beyondBoundsPages: Int
) : PagerNavigator {
    override fun getPageCount(): Int = pagerState.G()

    override fun stopScroll() {
        pagerState.P()?.f()
    }

    override fun hasVisiblePages(): Boolean = pagerState.D().i().isNotEmpty()

    override fun getFirstPreloadPage(): Int =
        max(0, pagerState.y() - beyondBoundsPages)

    /**
     * Call this only when hasVisiblePages() is true, because last() throws on an empty list. For
     * example, with 10 pages, a last visible index of 8 and beyondBoundsPages 2, the result is
     * min(9, 10) = 9.
     */
    override fun getLastPreloadPage(): Int {
        return min(
            getPageCount() - 1,
            pagerState.D().i().last().index + beyondBoundsPages
        )
    }
}
