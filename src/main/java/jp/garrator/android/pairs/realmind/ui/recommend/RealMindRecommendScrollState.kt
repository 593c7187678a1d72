/*
 * Holds the scroll positions of the partner list and the no-data view so both can be reset
 * together.
 */
package jp.garrator.android.pairs.realmind.ui.recommend

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState

data class RealMindRecommendScrollState(
    val idealLazyListState: LazyListState = LazyListState(),
    val noDataScrollState: ScrollState = ScrollState(0)
) {
    suspend fun animateScrollToTop() {
        // This suspends until the list animation ends, so the no-data scroll runs only afterwards.
        idealLazyListState.animateScrollToItem(0)
        noDataScrollState.animateScrollTo(0)
    }
}
