/*
 * Whether a lazy list has scrolled so that its last item shows (the community detail's hopping summary row pages on it).
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState

fun LazyListState.reachedTheEndOfGrid(): Boolean {
    val info = layoutInfo
    val last = info.visibleItemsInfo.lastOrNull() ?: return false
    return last.index >= info.totalItemsCount - 1
}
