/*
 * Renders a horizontal pager whose pages change only through the controller, not by swiping, and
 * reports each current page back to the caller. rememberHorizontalTapSwitchablePagerController
 * bundles the pager state, a coroutine scope, a screen-width tap threshold and a gesture handler.
 * The pager composable reads that state, forwards taps to controller.onTap and attaches the
 * handler. nextPage and previousPage move the state by one page, or, at either end where no page
 * is left, pass a drag velocity to the gesture handler instead.
 */
package jp.garrator.android.pairs.core.ui.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.OverscrollEffect as GestureHandler
import androidx.compose.foundation.overscroll
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import unnamed.ImmutableList3
import androidx.compose.ui.unit.Velocity

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun <T> HorizontalTapSwitchablePager(
    controller: HorizontalTapSwitchablePagerController,
    items: ImmutableList3<T>,
    modifier: Modifier = Modifier,
    onPageChange: OnPageChange = {},
    key: ((index: Int) -> Any)? = null,
    content: @Composable (item: T) -> Unit,
) {
    // Wrapping the callback lets the effect below call the newest onPageChange without restarting
    // when the caller passes a new lambda.
    val latestOnChange by rememberUpdatedState(newValue = onPageChange)

    // Swiping is disabled, so pages move only through scroll calls made via the controller. Three
    // pages on each side beyond the viewport stay composed.
    HorizontalPager(
        state = controller.pagerState,
        modifier = modifier
            .pointerInput(Unit) {
                // Keyed on Unit, so the tap detector is installed once and is not rebuilt on
                // recomposition.
                detectTapGestures(
                    onTap = { offset ->
                        controller.onTap(offset = offset)
                    },
                )
            }
            .overscroll(controller.scrollController),
        beyondViewportPageCount = 3,
        userScrollEnabled = false,
        key = key,
    ) { page ->
        content(items[page])
    }
    // Runs on first composition and again whenever currentPage changes, so the caller also hears
    // the initial page.
    LaunchedEffect(controller.pagerState.currentPage) {
        latestOnChange(controller.pagerState.currentPage)
    }
}

typealias OnPageChange = (currentPage: Int) -> Unit

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun nextPage(
    state: PagerState,
    gestureHandler: GestureHandler,
    speed: Float = 1000f,
) = with(state) {
    // On the last page, e.g. page 4 of 5, there is nothing to scroll to. A negative x velocity of
    // speed (default 1000) goes to the gesture handler instead, with a callback that returns zero.
    if (currentPage == pageCount - 1) {
        gestureHandler.applyToFling(Velocity(-speed, 0f)) { Velocity.Zero }
    } else {
        animateScrollToPage(page = currentPage + 1)
    }
}

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun previousPage(
    state: PagerState,
    gestureHandler: GestureHandler,
    speed: Float = 1000f,
) = with(state) {
    // Mirrors nextPage: at page 0 a positive x velocity is handed to the gesture handler instead
    // of scrolling.
    if (currentPage == 0) {
        gestureHandler.applyToFling(Velocity(speed, 0f)) { Velocity.Zero }
    } else {
        animateScrollToPage(page = currentPage - 1)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun rememberHorizontalTapSwitchablePagerController(
    initialPage: Int,
    pageCount: () -> Int,
    scrollController: GestureHandler = ScrollableDefaults.overscrollEffect(),
): HorizontalTapSwitchablePagerController {
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = pageCount)
    val coroutineScope = rememberCoroutineScope()
    // The screen width is converted to pixels, e.g. 360 dp at density 3 gives 1080 px.
    val tapThreshold = with(receiver = LocalDensity.current) {
        LocalConfiguration.current.screenWidthDp.dp.toPx()
    }

    LaunchedEffect(key1 = pagerState.currentPage) {
        // NOTE: 現在ページが変わるたびに、そのページへスクロールし直す
        pagerState.animateScrollToPage(page = pagerState.currentPage)
    }

    // Created once for this call site. Later values of tapThreshold or scrollController are not
    // passed to an existing controller.
    return remember {
        HorizontalTapSwitchablePagerController(pagerState, coroutineScope, tapThreshold, scrollController)
    }
}
