/*
 * Adapts a Compose PagerState to PagerItemProvider. Counts, spacing and scroll requests are
 * forwarded to the state, and a per-page offset is worked out from its layout info.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState

fun createPagerItemProvider(pagerState: PagerState): PagerItemProvider {
    return object : PagerItemProvider {
        private fun pageSize(): Int = pagerState.H() + pagerState.J()

        override val pageCount: Int
            get() = pagerState.G()

        /**
         * This needs at least one visible page, because last() throws on an empty list.
         */
        override val lastVisiblePageIndex: Int
            get() = pagerState.D().i().last().index

        /**
         * A visible page returns its own offset from the layout info. Any other page falls back to
         * the estimate below.
         */
        override fun pageOffset(pageIndex: Int): Float {
            val layoutInfo = pagerState.D()

            // Pages that are not visible get an offset estimated from the current page position
            return layoutInfo.i().firstOrNull { it.index == pageIndex }?.f()
                ?: ((pageIndex - pagerState.v()).toFloat() * pageSize() -
                        pagerState.w() * pagerState.I())
        }

        /**
         * block runs inside the pager's own scroll, so the pager's position is updated through its
         * scroll mechanism.
         */
        override suspend fun scroll(block: suspend Ti3.() -> Unit) {
            pagerState.scroll(block = block)
        }

        override fun scrollToPage(scrollScope: Ti3, page: Int, offsetPx: Int) {
            // offsetPx is converted to Float before the division, so the result keeps its fraction
            // instead of being cut off by integer division.
            val finalOffset = offsetPx.toFloat() / pagerState.I()
            pagerState.k0(page, finalOffset, true)
        }

        override val pageSpacing: Int
            get() = pagerState.y()

        override val beyondBoundsPageCount: Int
            get() = pagerState.z()
    }
}
