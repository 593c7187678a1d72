package unnamed

import androidx.compose.foundation.lazy.LazyListState

/**
 * True when the last visible item lies within twice the visible item count of the list's end.
 */
fun isNearEnd(state: LazyListState): Boolean {
    val size = state.layoutInfo.visibleItemsInfo.size
    val lastVisible = state.layoutInfo.visibleItemsInfo.lastOrNull()
    val lastVisibleIndex = lastVisible?.index ?: 0
    val totalCount = state.layoutInfo.totalItemsCount
    val lastIndex = (totalCount - 1).coerceAtLeast(0)
    val positionValue = state.firstVisibleItemScrollOffset
    return positionValue > 0 && lastVisibleIndex > (lastIndex - (size * 2)).coerceAtLeast(0)
}
