/*
 * Groups a list's scroll state with its pull-to-refresh state.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState

/**
 * The refresh state reads the threshold only when the object is built, so copy changing only the
 * threshold keeps the old refresh state.
 */
@OptIn(ExperimentalMaterial3Api::class)
data class GroupTalkPortalScreenState(
    // 引っ張って更新インジケータの表示に使用する値
    val pullToRefreshPositionalThresholdPx: Float = 0f,

    // LazyList(LazyColumn, LazyRow など)の状態
    val lazyListState: LazyListState = LazyListState(),

    // 引っ張って更新インジケータの状態
    val pullToRefreshState: PullToRefreshState = PullToRefreshState(pullToRefreshPositionalThresholdPx, false),
) {
    /**
     * Suspends, so it must run in a coroutine; it jumps to the first item without animating.
     */
    suspend fun scrollToTop() {
        lazyListState.scrollToItem(index = 0)
    }
}
