/*
 * Renders a "my page" screen for prompts: a back app bar, a segmented control tied to a horizontal
 * pager of tabs, and per-tab pages that fade between loading, empty, error and loaded grid states,
 * all under pull-to-refresh. The public overload collects the view model's state and forwards its
 * methods as callbacks to a stateless overload. That overload removes duplicate tab keys, builds
 * the segment and pager state, and creates one scroll state per tab. It then hands these down
 * through TabPages, TabPage and GridItems. Refresh state is shared both ways: a pull gesture asks
 * the view model to refresh, and the end of a view model refresh hides the indicator and scrolls
 * every tab back to the top.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package jp.garrator.android.pairs.prompt.ui.mypage

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garrator.android.pairs.core.resource.resolveText
import jp.garrator.android.pairs.core.ui.compose.v3.SegmentController
import jp.garrator.android.pairs.core.ui.compose.v3.SegmentControllerState
import kotlin.math.roundToInt
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import unnamed.AppTheme
import unnamed.PrimaryButton
import unnamed.PromptStrings
import unnamed.TopBar
import unnamed.plus

/**
 * Collects the view model state in a lifecycle-aware way and wires its methods in as callbacks:
 * pull-to-refresh calls refresh, and the error page's retry button calls initialize.
 */
@Composable
fun PromptMyPageScreen(
    viewModel: PromptMyPageViewModel,
    onShowAnsweredTab: () -> Unit,
    onClickItemCreate: (promptId: Long, promptTitle: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val uiState by viewModel.getUiState().collectAsStateWithLifecycle()

    PromptMyPageScreen(
        uiState = uiState,
        onRefresh = viewModel::refresh,
        onShowAnsweredTab = onShowAnsweredTab,
        onInitialize = viewModel::initialize,
        onClickItemCreate = onClickItemCreate,
        onClickDelete = viewModel::onItemClick,
        modifier = modifier,
    )
}

/**
 * Stateless overload that owns all remembered UI state (pager, scroll positions, pull-to-refresh)
 * and reacts to state changes through the effects at its end.
 */
@Composable
private fun PromptMyPageScreen(
    uiState: PromptMyPageUiState,
    onRefresh: () -> Unit,
    onShowAnsweredTab: () -> Unit,
    onInitialize: () -> Unit,
    onClickItemCreate: (promptId: Long, promptTitle: String) -> Unit,
    onClickDelete: (PromptMyPageUiState.Item) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Wrapped so the long-running pager collector below always calls the newest callback without
    // being restarted.
    val latestOnShowAnsweredTab by rememberUpdatedState(onShowAnsweredTab)
    // The scaffold adds no bottom inset, so each page pads its own content by the navigation bar
    // inset and stays reachable above the bar.
    val navigationBarsPadding = WindowInsets.navigationBars.asPaddingValues()
    val coroutineScope = rememberCoroutineScope()

    // Holds the isRefreshing value seen on the previous effect run, so the effect can tell when a
    // refresh switches from true to false.
    var wasRefreshing by remember { mutableStateOf(false) }

    val pullToRefreshState = rememberPullToRefreshState()
    // Keeps the newest onRefresh for the pull-to-refresh effect, even when the caller passes a new
    // lambda.
    val latestOnRefresh by rememberUpdatedState(newValue = { onRefresh() })

    // Null when no dispatcher owner is provided, in which case the back button does nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // Keeps only the first tab state for each key, because the pager below uses these keys and
    // Compose lazy layouts require unique keys; for example, states keyed [a, b, a] become [a, b].
    val tabPages = uiState.tabPages.distinctBy { it.tabIndex }.toImmutableList()

    // Rebuilt on every composition, with segments in the same order as tabPages, so segment index
    // i always names pager page i.
    val resources = LocalContext.current.resources
    val segmentControllerState = SegmentControllerState(
        segments = tabPages.map { tabPage ->
            SegmentControllerState.Segment(
                tabPage.tab.tabIndex,
                tabPage.tab.tab.resolveText(resources),
                SegmentControllerState.Segment.SegmentBadge.NoneBadge,
            )
        },
    )

    val tabs = tabPages.map { it.tab }.toImmutableList()

    // Page count comes from the deduplicated tab list, so pager pages, segments and tabPages share
    // the same indices.
    val pagerState = rememberPagerState { tabs.size }

    // One scroll state per tab, so each page keeps its own position
    val scrollStates: ImmutableList<Pair<PromptMyPageUiState.Tab, ScrollableState>> = tabPages.map { tabPage ->
        val scrollableState: ScrollableState = if (tabPage is PromptMyPageUiState.TabState.Grid) {
            // Loaded tabs get a grid state and all other tabs get a plain scroll state. The two
            // remember calls sit in different branches, so a tab that turns from loading to loaded
            // starts with a fresh grid state at the top.
            rememberLazyGridState()
        } else {
            rememberScrollState()
        }
        // Stored with its tab so pages can find their state by tab rather than by index.
        tabPage.tab to scrollableState
    }.toImmutableList()

    // The zero contentWindowInsets means the scaffold padding covers only the top bar; the
    // navigation bar inset is applied inside the pages instead.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                onBack = { onBackPressedDispatcher?.onBackPressed() },
                title = stringResource(PromptStrings.myPageTitle),
            )
        },
        contentWindowInsets = WindowInsets(bottom = 0.dp),
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
        ) {
            // Receives the pager state so it can show the current selection; tapping a segment
            // animates the pager to that index.
            SegmentController(
                segmentControllerState,
                pagerState,
                { index ->
                    coroutineScope.launch { pagerState.animateScrollToPage(index) }
                },
                modifier = Modifier.fillMaxWidth(),
            )

            HorizontalDivider()

            Surface {
                // The nested scroll connection lets drags from the scrollable page content drive
                // the pull-to-refresh state; the indicator is drawn over the pages at the top
                // centre.
                Box(
                    modifier = Modifier.nestedScroll(pullToRefreshState.nestedScrollConnection),
                ) {
                    // The retry button on an error page calls the initialize path, not refresh.
                    TabPages(
                        tabPages = tabPages,
                        contentPadding = navigationBarsPadding,
                        pagerState = pagerState,
                        scrollStates = scrollStates,
                        onClickRetry = onInitialize,
                        onClickItemCreate = onClickItemCreate,
                        onClickDelete = onClickDelete,
                        modifier = Modifier.fillMaxSize(),
                    )

                    PullToRefreshContainer(
                        state = pullToRefreshState,
                        modifier = Modifier.align(Alignment.TopCenter),
                    )
                }
            }
        }
    }

    // Keyed on the pager state so one collector lives as long as the pager. snapshotFlow emits
    // only when currentPage changes, so the callback fires each time the pager lands on the
    // answered tab, including when it starts there. An index with no tab gives null and no call.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            if (tabPages.getOrNull(page)?.tab == PromptMyPageUiState.Tab.Answered) {
                latestOnShowAnsweredTab()
            }
        }
    }

    // Runs again each time the view model's refresh flag changes. For example, true followed by
    // false scrolls every tab to the top and ends the indicator. On first composition with false,
    // only endRefresh runs, because wasRefreshing starts false.
    DisposableEffect(uiState.isRefreshing) {
        // Once a refresh has finished, bring every tab back to its top
        if (wasRefreshing && !uiState.isRefreshing) {
            coroutineScope.launch { scrollToTopAll(scrollStates) }
        }
        // Saved for the next run so that only an actual true-to-false change triggers the scroll.
        wasRefreshing = uiState.isRefreshing
        if (!uiState.isRefreshing) {
            // The indicator stays visible for as long as the view model reports a refresh, and is
            // dismissed as soon as it does not.
            pullToRefreshState.endRefresh()
        }
        onDispose { }
    }

    // Pulling past the threshold sets the indicator's isRefreshing to true. This effect then asks
    // the view model to refresh once per such change.
    DisposableEffect(pullToRefreshState.isRefreshing) {
        if (pullToRefreshState.isRefreshing) {
            latestOnRefresh()
        }
        onDispose { }
    }
}

/**
 * Hosts the pager and renders one TabPage per tab state, sharing the per-tab scroll states.
 */
@Composable
private fun TabPages(
    tabPages: ImmutableList<PromptMyPageUiState.TabState>,
    contentPadding: PaddingValues,
    pagerState: PagerState,
    scrollStates: ImmutableList<Pair<PromptMyPageUiState.Tab, ScrollableState>>,
    onClickRetry: () -> Unit,
    onClickItemCreate: (promptId: Long, promptTitle: String) -> Unit,
    onClickDelete: (PromptMyPageUiState.Item) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
    ) {
        // Pages are keyed by tab key so a page keeps its identity when the tab list changes.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            key = { index -> tabPages[index].tabIndex },
        ) { page ->
            TabPage(
                scrollStates = scrollStates,
                tabPage = tabPages[page],
                contentPadding = contentPadding,
                onClickRetry = onClickRetry,
                onClickItemCreate = onClickItemCreate,
                onClickDelete = onClickDelete,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

/**
 * Crossfades between tab states. Whenever the tab's state value differs from the previous one, for
 * example loading to loaded, the old content fades out while the new one fades in.
 */
@Composable
private fun TabPage(
    scrollStates: ImmutableList<Pair<PromptMyPageUiState.Tab, ScrollableState>>,
    tabPage: PromptMyPageUiState.TabState,
    contentPadding: PaddingValues,
    onClickRetry: () -> Unit,
    onClickItemCreate: (promptId: Long, promptTitle: String) -> Unit,
    onClickDelete: (PromptMyPageUiState.Item) -> Unit,
    modifier: Modifier = Modifier,
) {
    val transition = updateTransition(targetState = tabPage, label = "tab_page_transition")

    transition.AnimatedContent(
        modifier = modifier,
        transitionSpec = {
            fadeIn(animationSpec = tween()) togetherWith fadeOut(animationSpec = tween())
        },
    ) { uiState ->
        when (uiState) {
            is PromptMyPageUiState.TabState.None -> {
                // The cast yields null when this tab currently holds a grid state, such as the
                // loaded content still fading out. A fresh scroll state is then used. Making the
                // empty box scrollable lets pull gestures reach pull-to-refresh.
                val scrollState = scrollStates.firstNotNullOfOrNull { (tab, state) ->
                    if (tab == uiState.tab) state else null
                } as? ScrollState
                val verticalScrollState = scrollState ?: rememberScrollState()

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(verticalScrollState),
                )
            }

            is PromptMyPageUiState.TabState.Empty -> {
                // Same lookup and fallback as the loading page; the scroll keeps a short message
                // pullable for refresh.
                val scrollState = scrollStates.firstNotNullOfOrNull { (tab, state) ->
                    if (tab == uiState.tab) state else null
                } as? ScrollState
                val verticalScrollState = scrollState ?: rememberScrollState()

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(verticalScrollState),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = uiState.reason.resolveText(LocalContext.current.resources),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(contentPadding + PaddingValues(16.dp)),
                        color = AppTheme.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.bodyMedium,
                    )
                }
            }

            is PromptMyPageUiState.TabState.Error -> {
                // Same lookup and fallback; the content is centred but still scrollable so
                // pull-to-refresh works on the error page.
                val scrollState = scrollStates.firstNotNullOfOrNull { (tab, state) ->
                    if (tab == uiState.tab) state else null
                } as? ScrollState
                val verticalScrollState = scrollState ?: rememberScrollState()

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(verticalScrollState),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(contentPadding + PaddingValues(16.dp)),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(PromptStrings.myPageError),
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.titleMedium,
                        )

                        // Retries through the initialize callback passed down from the screen.
                        PrimaryButton(onClick = onClickRetry) {
                            Text(text = stringResource(PromptStrings.retry))
                        }
                    }
                }
            }

            is PromptMyPageUiState.TabState.Grid -> {
                // Provides the page width that GridItems uses to choose its column count.
                BoxWithConstraints(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // Null when this tab's stored state is a plain scroll state, for example while
                    // the tab moves back to loading during the fade. In that case a locally
                    // remembered grid state is used.
                    val gridState = scrollStates.firstNotNullOfOrNull { (tab, state) ->
                        if (tab == uiState.tab) state else null
                    } as? LazyGridState

                    GridItems(
                        state = gridState ?: rememberLazyGridState(),
                        maxWidth = maxWidth,
                        contentPadding = contentPadding + PaddingValues(16.dp),
                        items = uiState.items,
                    ) { item ->
                        PromptMyPageItem(
                            item = item,
                            onClickItemCreate = onClickItemCreate,
                            onClickDelete = { onClickDelete(item) },
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun GridItems(
    state: LazyGridState,
    maxWidth: Dp,
    contentPadding: PaddingValues,
    items: ImmutableList<PromptMyPageUiState.Item>,
    modifier: Modifier = Modifier,
    itemContent: @Composable (PromptMyPageUiState.Item) -> Unit = {},
) {
    // Roughly one column per 200dp, never fewer than two
    val columnCount = (maxWidth / 200.dp).roundToInt().coerceAtLeast(2)
    // Same gap between rows and columns.
    val spacing = 16.dp

    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalArrangement = Arrangement.spacedBy(spacing),
    ) {
        // Items are keyed by answer id, so positions and item state follow the answers as the list
        // changes; Compose requires these ids to be unique within the list.
        items(
            items = items,
            key = { item -> item.answerId ?: item.themeResource.themeId },
        ) { item ->
            itemContent(item)
        }
    }
}

/**
 * Jumps to the start without animation. A scrollable state of any other type is left unchanged.
 */
private suspend fun scrollToTop(scrollableState: ScrollableState) {
    when (scrollableState) {
        is LazyGridState -> scrollableState.scrollToItem(0)
        is LazyListState -> scrollableState.scrollToItem(0)
        is ScrollState -> scrollableState.scrollTo(0)
    }
}

/**
 * Scrolls every tab, including pages not on screen, one after another; each call suspends until
 * its scroll has finished.
 */
private suspend fun scrollToTopAll(
    scrollStates: ImmutableList<Pair<PromptMyPageUiState.Tab, ScrollableState>>,
) {
    for ((_, scrollableState) in scrollStates) {
        // Launched from the screen's coroutine scope after a refresh completes, so this runs
        // outside composition.
        scrollToTop(scrollableState)
    }
}
