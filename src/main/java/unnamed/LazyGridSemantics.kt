/*
 * Adapts a LazyGridState to the ListScrollState interface, remembered per state and reverseLayout
 * so the same adapter object survives recomposition. Each property is a getter that reads the grid
 * state at access time rather than caching it. itemCount sums the layout's before and after
 * content padding, and firstVisibleItemIndex returns the viewport height for vertical grids and
 * the width otherwise. The two float values come from the estimatedLazy offset helpers, and
 * layoutInfo is the constant pair (-1, -1).
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.estimatedLazyMaxScrollOffset
import androidx.compose.foundation.lazy.layout.estimatedLazyScrollOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun LazyGridState.rememberLazyGridSemanticState(reverseLayout: Boolean): ListScrollState {
    return remember(this, reverseLayout) {
        object : ListScrollState {
            override val itemCount: Int
                get() = this@rememberLazyGridSemanticState.layoutInfo.beforeContentPadding +
                    this@rememberLazyGridSemanticState.layoutInfo.afterContentPadding
            override val scrollFraction: Float
                get() = estimatedLazyMaxScrollOffset(
                    this@rememberLazyGridSemanticState.firstVisibleItemIndex,
                    this@rememberLazyGridSemanticState.firstVisibleItemScrollOffset,
                    this@rememberLazyGridSemanticState.canScrollForward
                )

            override val layoutInfo: IntPair2
                get() = IntPair2(-1, -1)

            /**
             * Forwards to the grid state's suspending scrollToItem, so it must be called from a
             * coroutine and returns once that scroll completes.
             */
            override suspend fun scrollToItem(index: Int) {
                this@rememberLazyGridSemanticState.scrollToItem(index)
            }

            override val firstVisibleItemIndex: Int
                get() {
                    return if (this@rememberLazyGridSemanticState.layoutInfo.orientation == Orientation.Vertical)
                        this@rememberLazyGridSemanticState.layoutInfo.viewportSize.height
                    else this@rememberLazyGridSemanticState.layoutInfo.viewportSize.width
                }

            override val firstVisibleItemScrollOffset: Float
                get() = estimatedLazyScrollOffset(
                    this@rememberLazyGridSemanticState.firstVisibleItemIndex,
                    this@rememberLazyGridSemanticState.firstVisibleItemScrollOffset
                )
        }
    }
}
