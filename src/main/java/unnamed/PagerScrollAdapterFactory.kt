/*
 * Adapts a Compose PagerState to ListScrollState as an anonymous object, so list-oriented scroll
 * logic can drive a pager. Each method queries pagerState on every call without caching, and
 * scrollToItem delegates to the pager's own scrolling.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.g

/**
 * Creates a [ListScrollState] from [PagerState].
 *
 * @param pagerState The [PagerState] to create [ListScrollState].
 * @param reverseLayout Whether the layout is reversed.
 */
@Suppress("MagicNumber")
fun pagerScrollAdapter(
    pagerState: PagerState,
    reverseLayout: Boolean
): ListScrollState {

    return object : ListScrollState {

        override fun getItemCount(): Int {
            return pagerState.D().e() + pagerState.D().b()
        }

        override fun getScrollFraction(): Float {
            return g(
                pagerState.D(), pagerState.G()
            )
        }

        override fun getLayoutInfo(): IntPair2 {
            // The reversed flag swaps the pair order: if G() returns n, reversed gives IntPair2(n,
            // 1), otherwise IntPair2(1, n).
            return if (reverseLayout) {
                IntPair2(pagerState.G(), 1)
            } else {
                IntPair2(1, pagerState.G())
            }
        }

        override suspend fun scrollToItem(index: Int) {
            pagerState.b0(index)
        }

        override fun getFirstVisibleItemIndex(): Int {
            // The same value from a() is read as a height for vertical pagers and as a width
            // otherwise.
            return if (pagerState.D().c() == Orientation.Vertical) {
                IntSize.getHeightImpl(pagerState.D().a())
            } else {
                IntSize.getWidthImpl(pagerState.D().a())
            }
        }

        override fun getFirstVisibleItemScrollOffset(): Float {
            return pageScrollOffset(pagerState)
        }
    }
}
