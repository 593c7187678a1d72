/*
 * The normal search screen's own UI state that outlives recomposition: the result grid's scroll
 * position. scrollToTop is what the home tab's re-tap of the current page calls.
 */
package unnamed

import androidx.compose.runtime.Stable
import jp.garrator.android.pairs.searchnormal.ui.content.SearchNormalLazyGridState

@Stable
data class SearchNormalScreenState(
    val gridState: SearchNormalLazyGridState = SearchNormalLazyGridState(),
) {
    suspend fun scrollToTop() = gridState.animateScrollToTop()
}
