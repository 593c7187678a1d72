/*
 * Moves the pager straight to the given page, without animating.
 */
package jp.garrator.android.pairs.home.ui

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPage(pagerState: PagerState, pageItemIndex: Int) {
    pagerState.scrollToPage(pageItemIndex)
}
