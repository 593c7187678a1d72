/*
 * Gives a LazyGridState two ways back to item 0: an animated scroll and an instant jump.
 */
package jp.garrator.android.pairs.searchnormal.ui.content

import androidx.compose.foundation.lazy.grid.LazyGridState

data class SearchNormalLazyGridState(
    val lazyGridState: LazyGridState = LazyGridState(),
) {

    /**
     * From index 20, for example, it snaps to 4 and then animates to 0. Indexes 1 to 5 animate
     * directly.
     */
    suspend fun animateScrollToTop() {
        // Jump close to the top first so the animation stays short
        if (lazyGridState.firstVisibleItemIndex >= 6) lazyGridState.scrollToItem(4)
        lazyGridState.animateScrollToItem(index = 0)
    }

    suspend fun jumpToTop() {
        lazyGridState.scrollToItem(index = 0)
    }
}
