/*
 * Builds the normal search screen: a column with an optional top app bar over a box that shows the
 * result grid, an error, an empty state or nothing, based on the content state in the UI state,
 * with a loading indicator and a bottom stack of island and animated bar drawn over it. The island
 * reports its measured height into shared state, and the grid adds it to its bottom padding so the
 * last rows stay reachable. Grid scrolling drives the bottom bar's visibility, and only the grid's
 * scroll position is saved and restored across recreation.
 */
package jp.garrator.android.pairs.searchnormal.ui

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import jp.garrator.android.pairs.core.ui.compose.v3.Loading
import jp.garrator.android.pairs.searchnormal.ui.content.SearchNormalEmptyContent
import jp.garrator.android.pairs.searchnormal.ui.content.SearchNormalIdealContent
import jp.garrator.android.pairs.searchnormal.ui.content.SearchNormalLazyGridState
import unnamed.R
import unnamed.SearchNormalErrorContent
import unnamed.SearchNormalIsland
import unnamed.SearchNormalScreenState
import unnamed.TopAppBar
import unnamed.plus

/**
 * Stateless apart from local layout and animation state: every user event goes out through
 * onUiAction, and screenState defaults to a saveable instance so scroll position survives
 * recreation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchNormalScreen(
    uiState: SearchNormalUiState,
    onUiAction: (SearchNormalUiAction) -> Unit,
    showNavigation: Boolean,
    modifier: Modifier = Modifier,
    screenState: SearchNormalScreenState = rememberSearchNormalScreenState(),
) {
    val density = LocalDensity.current
    val windowInsetsPadding = WindowInsets.navigationBars.asPaddingValues()
    // Island height in dp, written from onSizeChanged after layout; it starts at 0 dp, so the
    // grid's first frame has no island padding until the island is measured.
    val bottomBarHeight = remember { mutableStateOf(0.dp) }
    // Null when no dispatcher owner is provided, in which case the back icon does nothing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Starts hidden, so on first composition the effect below sets the target to visible and the
    // bar animates in rather than appearing at once.
    val bottomBarVisibleState = remember { MutableTransitionState(false) }
    // Keyed on progress, so the type check runs again only when the progress value changes.
    val isInitializing = remember(uiState.progress) {
        uiState.progress is SearchNormalUiState.ProgressState.ProgressInitializing
    }

    Surface(
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
        ) {
            // With navigation hidden the grid instead gets 16 dp of top padding, as set in the
            // grid's contentPadding below.
            if (showNavigation) {
                TopAppBar(
                    onClickBackIcon = { dispatcher?.onBackPressed() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .zIndex(1f),
                    title = stringResource(R.string.search_normal_title),
                )
            }
            // Takes all height left under the app bar; children are layered, so the loader and
            // bottom stack draw over the content.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            ) {
                // ContentNone draws nothing, leaving only the loader or the bottom stack visible.
                when (val content = uiState.content) {
                    is SearchNormalUiState.ContentState.ContentIdeal -> {
                        // The grid fills the whole box and scrolls under the island; for example
                        // with a 24 dp nav bar inset and a 56 dp island the bottom padding is 24 +
                        // 56 + 16 = 96 dp.
                        SearchNormalIdealContent(
                            onUiAction = onUiAction,
                            // Keep the grid clear of the system bars, the island and the top edge
                            contentPadding = windowInsetsPadding +
                                PaddingValues(bottom = bottomBarHeight.value) +
                                PaddingValues(bottom = ContentPadding) +
                                PaddingValues(top = if (showNavigation) 0.dp else 16.dp),
                            sections = content.sections,
                            progress = uiState.progress,
                            topBannerUiState = uiState.topBannerState,
                            modifier = Modifier.matchParentSize(),
                            lazyGridState = screenState.gridState,
                        )
                    }
                    is SearchNormalUiState.ContentState.ContentError -> {
                        SearchNormalErrorContent(
                            onUiAction = onUiAction,
                            modifier = Modifier.align(Alignment.Center),
                        )
                    }
                    is SearchNormalUiState.ContentState.ContentEmpty -> {
                        // The empty view gets whether progress is idle.
                        SearchNormalEmptyContent(
                            enabled = uiState.isProgressIdle(),
                            onUiAction = onUiAction,
                            modifier = Modifier.align(Alignment.Center),
                        )
                    }
                    is SearchNormalUiState.ContentState.ContentNone -> Unit
                }
                // ローディングIndicator表示
                if (isInitializing) {
                    Loading(
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
                // Anchored to the bottom and lifted by the navigation bar insets, which is why the
                // grid adds the same insets to its own padding.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(windowInsetsPadding),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    val island = uiState.island
                    if (island != null) {
                        SearchNormalIsland(
                            totalCountText = island.totalCountText,
                            isFiltered = island.isFiltered,
                            isChangedSortType = island.isChangedSortType,
                            onClickSearchCondition = { if (uiState.isProgressIdle()) onUiAction(SearchNormalUiAction.OnClickSearchCondition) },
                            onClickSearchSortType = { if (uiState.isProgressIdle()) onUiAction(SearchNormalUiAction.OnClickSearchSortType) },
                            modifier = Modifier
                                .padding(bottom = ContentPadding)
                                .onSizeChanged {
                                    // Converts the pixel height to dp with the current density,
                                    // e.g. 168 px at density 3 gives 56 dp.
                                    bottomBarHeight.value = with(density) {
                                        it.height.toDp()
                                    }
                                },
                        )
                    }
                    val bottomBar = uiState.bottomBar
                    // Only the BottomBarIdeal state with non-null data renders a bar; every other
                    // state leaves only the island.
                    if (bottomBar is SearchNormalUiState.BottomBarState.BottomBarIdeal) {
                        bottomBar.data?.let { data ->
                            AnimatedVisibility(
                                visibleState = bottomBarVisibleState,
                                modifier = Modifier.wrapContentSize(),
                                enter = expandVertically(
                                    animationSpec = tween(300, easing = FastOutSlowInEasing),
                                    expandFrom = Alignment.Top,
                                ),
                                exit = shrinkVertically(
                                    animationSpec = tween(300, easing = FastOutSlowInEasing),
                                    shrinkTowards = Alignment.Top,
                                ),
                            ) {
                                // Drawn 8 dp below the island and full width, expanding and
                                // shrinking from its top edge over 300 ms.
                                SearchNormalBottomBar(
                                    data,
                                    onUiAction,
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(top = 8.dp),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    // The bottom bar is shown only while the grid is not scrolling
    LaunchedEffect(screenState.gridState.lazyGridState.isScrollInProgress) {
        bottomBarVisibleState.targetState = !screenState.gridState.lazyGridState.isScrollInProgress
    }
}

/**
 * Shared gap used both under the island and in the grid's bottom padding, keeping the two in step.
 */
private val ContentPadding = 16.dp

@Composable
fun rememberSearchNormalScreenState(): SearchNormalScreenState {
    // The saver keeps only the grid position, so any other part of SearchNormalScreenState comes
    // back with its default values after restoration.
    return rememberSaveable(saver = StateSaver) {
        SearchNormalScreenState()
    }
}

/**
 * Saves the first visible item index and its scroll offset as a two-element list; restore reads
 * them back through Number because the saved values may return as any numeric type, e.g. [12, 40]
 * rebuilds a LazyGridState at item 12 scrolled 40 px.
 */
private val StateSaver: Saver<SearchNormalScreenState, Any> = listSaver(
    save = { screenState ->
        listOf(
            screenState.gridState.lazyGridState.firstVisibleItemIndex,
            screenState.gridState.lazyGridState.firstVisibleItemScrollOffset
        )
    },
    restore = { list ->
        SearchNormalScreenState(
            gridState = SearchNormalLazyGridState(
                lazyGridState = LazyGridState(
                    (list[0] as Number).toInt(),
                    (list[1] as Number).toInt()
                ),
            ),
        )
    },
)
