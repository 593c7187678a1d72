/*
 * Turns taps on a pager into page changes. Each move is launched in the given scope and delegates
 * to nextPage or previousPage on the PagerState, passing the GestureHandler.
 */
package jp.garrator.android.pairs.core.ui.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.OverscrollEffect as GestureHandler

@OptIn(ExperimentalFoundationApi::class)
class HorizontalTapSwitchablePagerController internal constructor(
    state: PagerState,
    private val scope: CoroutineScope,
    private val threshold: Float,
    scrollController: GestureHandler,
) {
    val pagerState: PagerState

    val scrollController: GestureHandler

    fun nextPage() {
        scope.launch {
            nextPage(pagerState, scrollController)
        }
    }

    fun onTap(offset: Offset) {
        // A tap left of half the threshold goes back and any other tap goes forward. With
        // threshold 1080, x=500 goes back and x=540 goes forward.
        if (offset.x < threshold * 0.5f) {
            previousPage()
        } else {
            nextPage()
        }
    }

    fun previousPage() {
        scope.launch {
            previousPage(pagerState, scrollController)
        }
    }

    init {
        pagerState = state
        this.scrollController = scrollController
    }
}
