/*
 * Drives a profile-image pager from outside taps: each call launches a coroutine on the shared
 * scope that jumps the PagerState to another page. At either end it drives the overscroll handler
 * instead. Calls only request a move, and the page changes later, when the coroutine runs.
 */
package jp.garrator.android.pairs.partner.compose.card.image

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class PartnerCardProfileImagesController(
    val pagerState: PagerState,
    val overscrollEffect: OverscrollEffect,
    private val coroutineScope: CoroutineScope,
    private val flingVelocity: Float = 1000f,
) {
    fun nextPage() {
        coroutineScope.launch {
            // currentPage is read when the coroutine runs, not when nextPage is called.
            val nextPage = pagerState.currentPage + 1
            if (nextPage > pagerState.pageCount - 1) { // Over scroll
                overscrollEffect.applyToFling(Velocity(-flingVelocity, 0f)) { Velocity.Zero }
            } else {
                pagerState.scrollToPage(nextPage)
            }
        }
    }

    fun previousPage() {
        coroutineScope.launch {
            val previousPage = pagerState.currentPage - 1
            if (previousPage < 0) { // Over scroll
                overscrollEffect.applyToFling(Velocity(flingVelocity, 0f)) { Velocity.Zero }
            } else {
                pagerState.scrollToPage(previousPage)
            }
        }
    }

    fun updatePage(page: Int) {
        // With no pages there is nothing to clamp to. The equality check runs before clamping, so
        // an out-of-range request still launches.
        if (pagerState.pageCount <= 0) return
        if (pagerState.currentPage == page) return
        coroutineScope.launch {
            val maxPageIndex = pagerState.pageCount - 1
            // Clamp the requested page into the valid range
            when {
                // Example: with 3 pages, page 7 scrolls to 2 and page -1 scrolls to 0.
                page > maxPageIndex -> pagerState.scrollToPage(maxPageIndex)

                page < 0 -> pagerState.scrollToPage(0)

                else -> pagerState.scrollToPage(page)
            }

        }
    }
}
