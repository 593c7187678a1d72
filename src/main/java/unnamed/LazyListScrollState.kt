/*
 * Adapts a LazyListState to PagerNavigator, shifting the reported scroll limit and last index by a
 * fixed offset.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import kotlin.math.max
import kotlin.math.min

class LazyListScrollState(
    private val listState: LazyListState,
    private val offset: Int,
) : PagerNavigator {

    override fun getFirstVisibleItemIndex(): Int {
        return listState.x().g()
    }

    override fun scrollToNearestItem() {
        listState.E()?.f()
    }

    override fun hasVisibleItems(): Boolean {
        return listState.x().i().isNotEmpty()
    }

    override fun getScrollOffsetLimit(): Int {
        // Clamped at zero; e.g. s() of 3 with offset 5 gives 0.
        return max(0, listState.s() - offset)
    }

    override fun getLastVisibleItemIndex(): Int {
        // last() throws on an empty list, so this needs hasVisibleItems to be true.
        return min(getFirstVisibleItemIndex() - 1, listState.x().i().last().index + offset)
    }
}
