/*
 * Shows search results as a lazy vertical grid: a full-width top banner row, one cell per user or
 * banner section, and a full-width footer that shows a loading indicator while paging. Scrolling
 * near the end, or being unable to scroll further, sends OnNext through onUiAction, and a
 * pull-to-refresh gesture sends OnRefresh. Each change of progress is fed back into the widgets:
 * an idle state ends the refresh indicator, and an initializing or refreshing state calls
 * jumpToTop on the grid state. The scroll position of the grid state is kept across recreation by
 * a list-based saver.
 */
package jp.garrator.android.pairs.searchnormal.ui.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

import jp.garrator.android.pairs.core.ui.compose.v3.Loading
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalBannerGridItem
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiAction
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiState

import kotlinx.collections.immutable.ImmutableList

import kotlin.math.roundToInt

import unnamed.drawPartnerGridItem
import unnamed.plus

private val itemSpacing = 8.dp

/**
 * Added to the grid's content padding, and also used by withGridItemPadding to widen the header
 * items by the same amount, so those items run past the side padding.
 */
private val horizontalPadding = 16.dp

/**
 * Divides the available width to get the column count, rounded to nearest with a floor of 2. For
 * example, 500dp gives 2.5, which rounds to 3 columns, and 250dp gives 1.25, which rounds to 1 and
 * is raised to 2.
 */
private val columnMinWidth = 200.dp

/**
 * Only the first visible index and its pixel offset are saved, in that order. Restore reads them
 * back by position as Int and builds a fresh LazyGridState from them.
 */
private val SearchNormalLazyGridStateSaver = listSaver<SearchNormalLazyGridState, Any>(
    save = {
        listOf(
            it.lazyGridState.firstVisibleItemIndex,
            it.lazyGridState.firstVisibleItemScrollOffset
        )
    },
    restore = {
        SearchNormalLazyGridState(
            lazyGridState = LazyGridState(
                it[0] as Int,
                it[1] as Int
            )
        )
    }
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SearchNormalIdealContent(
    onUiAction: (SearchNormalUiAction) -> Unit,
    contentPadding: PaddingValues,
    sections: ImmutableList<SearchNormalUiState.Section>,
    progress: SearchNormalUiState.ProgressState,
    topBannerUiState: SearchNormalUiState.TopBannerState,
    modifier: Modifier = Modifier,
    lazyGridState: SearchNormalLazyGridState = rememberSearchNormalLazyGridState(),
    pullToRefreshState: PullToRefreshState = rememberPullToRefreshState()
) {
    val density = LocalDensity.current
    // Recomputed only when the progress instance changes.
    val isPaging = remember(progress) { progress is SearchNormalUiState.ProgressState.ProgressPaging }
    // The inner remember keeps one lambda per onUiAction. rememberUpdatedState lets the effects
    // below call the latest one without listing it as a key.
    val onNext by rememberUpdatedState(remember(onUiAction) { { onUiAction(SearchNormalUiAction.OnNext) } })
    val onRefresh by rememberUpdatedState(remember(onUiAction) { { onUiAction(SearchNormalUiAction.OnRefresh) } })
    // Read on every recomposition, not derived. It is also true when the content is shorter than
    // the viewport, so more data is requested even without any scrolling.
    val isEnd = !lazyGridState.lazyGridState.canScrollForward
    // derivedStateOf only notifies readers when the Boolean flips, not on every scroll frame.
    val shouldLoad by remember {
        derivedStateOf {
            // Load more once the last visible item is within a third of the visible items of the end.
            val layoutInfo = lazyGridState.lazyGridState.layoutInfo
            val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val totalItemsCount = layoutInfo.totalItemsCount
            // Example: with 20 items, 9 visible and the last visible index at 17, the buffer is 3,
            // the threshold is 16 and 17 > 16, so loading starts. The offset check keeps this
            // false while the first item sits exactly at its top edge.
            val buffer = layoutInfo.visibleItemsInfo.size / 3
            lazyGridState.lazyGridState.firstVisibleItemScrollOffset > 0 &&
                lastVisibleIndex > (totalItemsCount - 1 - buffer).coerceAtLeast(0)
        }
    }
    BoxWithConstraints(
        modifier = modifier
            .nestedScroll(pullToRefreshState.nestedScrollConnection),
        contentAlignment = Alignment.Center
    ) {
        // Keyed on maxWidth, so the column count is only recalculated when the available width
        // changes.
        val cellCount by remember(maxWidth) {
            mutableIntStateOf(
                (maxWidth / columnMinWidth)
                    .roundToInt()
                    .coerceAtLeast(2)
            )
        }
        // A single height shared by the cells. Each partner cell reports its measured pixels, the
        // latest report wins, and the banner tiles take that height.
        var itemHeight by remember { mutableStateOf(0.dp) }
        // Has no key, so it is converted to pixels once, using the density at first composition.
        val horizontalPaddingPx by remember {
            mutableIntStateOf(with(density) { horizontalPadding.toPx() }.roundToInt())
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(cellCount),
            modifier = Modifier.matchParentSize(),
            state = lazyGridState.lazyGridState,
            contentPadding = contentPadding + PaddingValues(horizontal = horizontalPadding),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The two states use different keys, so switching between them replaces the header
            // item instead of reusing it.
            when (val state = topBannerUiState) {
                is SearchNormalUiState.TopBannerState.TopBannerInitialized -> {
                    item(
                        key = "header_top_banner",
                        span = { GridItemSpan(cellCount) }
                    ) {
                        TopBanner(
                            state = state,
                            onUiAction = onUiAction,
                            modifier = Modifier.withGridItemPadding(horizontalPaddingPx)
                        )
                    }
                }

                else -> {
                    item(
                        key = "header_top_banner_empty",
                        span = { GridItemSpan(cellCount) }
                    ) {
                        EmptyTopBanner(modifier = Modifier.withGridItemPadding(horizontalPaddingPx))
                    }
                }
            }
            // Section keys must be unique, and must not match the header or footer keys, or the
            // lazy grid rejects them.
            items(
                items = sections,
                key = { item -> item.key },
                contentType = { item -> item.contentType }
            ) { section ->
                when (section) {
                    is SearchNormalUiState.Section.PartnerSection -> drawPartnerGridItem(
                        state = section.state,
                        onClick = { onUiAction(SearchNormalUiAction.OnClickPartner(section)) },
                        onClickFavorite = { _, isFavorite ->
                            onUiAction(SearchNormalUiAction.OnClickPartnerFavorite(section, isFavorite))
                        },
                        modifier = Modifier.onSizeChanged { itemHeight = with(density) { it.height.toDp() } },
                    )

                    // Banner tiles take the height of the partner cells beside them.
                    is SearchNormalUiState.Section.Banner -> SearchNormalBannerGridItem(
                        banner = section,
                        onClick = { item -> onUiAction(SearchNormalUiAction.OnClickGridBannerItem(item)) },
                        onDisplay = { item -> onUiAction(SearchNormalUiAction.OnDisplayGridBannerItem(item)) },
                        modifier = Modifier.height(itemHeight),
                    )
                }
            }
            item(
                key = "footer",
                span = { GridItemSpan(cellCount) }
            ) {
                // The aspect ratio of 4 makes the footer a quarter as tall as it is wide, whether
                // or not it shows progress.
                Footer(
                    showProgress = isPaging,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(4f)
                )
            }
        }
        PullToRefreshContainer(
            state = pullToRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.primary
        )
    }
    // Runs on first composition and again whenever either key changes. OnNext is sent only when
    // one of the keys is true, so flipping back to false sends nothing.
    DisposableEffect(shouldLoad, isEnd) {
        if (shouldLoad || isEnd) {
            onNext()
        }
        onDispose { }
    }
    // The effect also runs when refreshing turns false, so the guard makes sure OnRefresh is sent
    // only when the gesture starts.
    DisposableEffect(pullToRefreshState.isRefreshing) {
        if (pullToRefreshState.isRefreshing) {
            onRefresh()
        }
        onDispose { }
    }
    // Restarts on every new progress value. An idle state hides the indicator only if a refresh
    // was showing. Initializing and refreshing states send the grid back to its start.
    LaunchedEffect(progress) {
        when (progress) {
            is SearchNormalUiState.ProgressState.ProgressIdle -> {
                if (pullToRefreshState.isRefreshing) {
                    pullToRefreshState.endRefresh()
                }
            }

            is SearchNormalUiState.ProgressState.ProgressInitializing, is SearchNormalUiState.ProgressState.ProgressRefreshing -> {
                lazyGridState.jumpToTop()
            }

            else -> {}
        }
    }
}

// Widens the content by the given horizontal padding on both sides.
@Stable
private fun Modifier.withGridItemPadding(
    paddingPx: Int
): Modifier = Modifier.then(
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints.offset(horizontal = paddingPx * 2))
        // The placeable was measured with 2×padding more width than allowed. Compose clamps the
        // reported size to the incoming constraints and centres the overflow, so the extra width
        // spills equally to both sides.
        layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }
)

@Composable
private fun Footer(
    showProgress: Boolean,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        if (showProgress) {
            // The loading indicator and the spacer have the same padding and size, so the footer
            // content keeps a 56dp footprint either way.
            Loading(modifier = Modifier
                .padding(16.dp)
                .size(24.dp))
        } else {
            Spacer(
                modifier = Modifier
                    .padding(16.dp)
                    .size(24.dp)
            )
        }
    }
}

/**
 * rememberSaveable with the saver restores the scroll position after recreation. When nothing is
 * saved, init builds a default SearchNormalLazyGridState.
 */
@Stable
@Composable
fun rememberSearchNormalLazyGridState(): SearchNormalLazyGridState =
    rememberSaveable(
        saver = SearchNormalLazyGridStateSaver,
        init = { SearchNormalLazyGridState() }
    )
