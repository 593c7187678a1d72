/*
 * Draws the search grouping screen as a pull-to-refresh list of sections and keeps the list
 * position when the screen is recreated. SearchGroupingScreen draws only the Ideal state, picks a
 * section composable for each group item and passes user actions up through onUiAction. Three
 * effects link state and events: a target section key moves the list to that item and sends
 * PerformedScrollToSection, a pull gesture sends Refresh, and the indicator ends once uiState
 * reports it is no longer refreshing. rememberSearchGroupingScreenState saves the first visible
 * index and offset so the list returns to the same place.
 */
package jp.garrator.android.pairs.searchgrouping.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection

import jp.garrator.android.pairs.searchgrouping.ui.section.SearchGroupingMiddleBannerSection

import kotlinx.coroutines.launch

import unnamed.CuratedEmptySection
import unnamed.SearchGroupingCuratedPremiumSection
import unnamed.SearchGroupingCommonCommunitySection
import unnamed.SearchGroupingCuratedSection
import unnamed.SixteenPersonalityTypeEmptySection

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchGroupingScreen(
    uiState: SearchGroupingState,
    onUiAction: (SearchGroupingEvent) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    state: SearchGroupingScreenState = rememberSearchGroupingScreenState(),
) {
    // Any state other than Ideal emits nothing, not even the Surface, and none of the effects
    // below are registered.
    if (uiState !is SearchGroupingState.Ideal) return
    val layoutDirection = LocalLayoutDirection.current
    val density = LocalDensity.current
    // The top padding is added to the default threshold, so the pull distance is measured from
    // below the padded area rather than from the screen edge.
    val refreshState = rememberPullToRefreshState(
        positionalThreshold = contentPadding.calculateTopPadding() + PullToRefreshDefaults.PositionalThreshold,
    )
    // rememberUpdatedState lets the effects below always call the latest onUiAction without
    // restarting when the caller passes a new lambda.
    val onRefresh by rememberUpdatedState { onUiAction(SearchGroupingEvent.Refresh) }
    val onPerformedScrollToSection by rememberUpdatedState {
        onUiAction(SearchGroupingEvent.PerformedScrollToSection)
    }
    val coroutineScope = rememberCoroutineScope()
    Surface(
        modifier = modifier,
    ) {
        Box(
            modifier = Modifier.fillMaxSize().nestedScroll(refreshState.nestedScrollConnection),
            contentAlignment = Alignment.TopCenter
        ) {
            // Top padding is left out here on purpose; it is used instead for the refresh
            // threshold and for the offset when moving to a target section.
            LazyColumn(
                modifier = Modifier.matchParentSize(),
                state = state.listState,
                contentPadding = PaddingValues(
                    start = contentPadding.calculateStartPadding(layoutDirection),
                    end = contentPadding.calculateEndPadding(layoutDirection),
                    bottom = contentPadding.calculateBottomPadding()
                ),
            ) {
                // Keys must be unique within groupItems because LazyColumn rejects duplicate keys,
                // and the same keys are what targetSectionKey is matched against.
                items(
                    items = uiState.sections,
                    key = { item -> item.key },
                    contentType = { item -> item.contentType },
                ) { item ->
                    when (item) {
                        is SearchGroupingState.GroupItem.CommonCommunityItem -> {
                            SearchGroupingCommonCommunitySection(item, onUiAction)
                        }
                        is SearchGroupingState.GroupItem.CuratedItem -> {
                            SearchGroupingCuratedSection(item, onUiAction)
                        }
                        is SearchGroupingState.GroupItem.CuratedPremiumItem -> {
                            SearchGroupingCuratedPremiumSection(item, onUiAction)
                        }
                        is SearchGroupingState.GroupItem.CuratedEmptyItem -> {
                            CuratedEmptySection(item, onUiAction)
                        }
                        is SearchGroupingState.GroupItem.MiddleBannerItem -> {
                            SearchGroupingMiddleBannerSection(
                                item.banner,
                                onUiAction
                            )
                        }
                        is SearchGroupingState.GroupItem.SixteenPersonalityTypeEmptyItem -> {
                            SixteenPersonalityTypeEmptySection(item, onUiAction)
                        }
                        // NoneItem draws nothing but still takes up an index in the list.
                        SearchGroupingState.GroupItem.NoneItem -> {
                        }
                    }
                }
            }

            PullToRefreshContainer(
                state = refreshState,
                containerColor = MaterialTheme.colorScheme.surface,
                contentColor = MaterialTheme.colorScheme.primary,
            )
        }
    }

    // Reruns only when targetSectionKey changes; a null or empty key skips everything, so no event
    // is sent.
    DisposableEffect(uiState.sectionPositionKey) {
        if (!uiState.sectionPositionKey.isNullOrEmpty()) {
            uiState.sections.indexOfFirst { it.key == uiState.sectionPositionKey }
                .takeIf { it > -1 }
                ?.takeIf { it >= 0 }
                ?.let { actualIndex ->
                    // インデックスのスクロール量にヘッダー分を移動させるようにするため、Y軸の値は負で指定する
                    val sectionPositionOffset = with(density) { contentPadding.calculateTopPadding().roundToPx() } * -1
                    coroutineScope.launch {
                        state.listState.scrollToItem(actualIndex, sectionPositionOffset)
                    }
                }
            // This is called whenever the key is non-empty, even when no item matches it and
            // nothing is launched.
            onPerformedScrollToSection()
        }
        onDispose { }
    }

    // Keyed on isRefreshing, so it reruns on every change, but only the change to true sends
    // Refresh.
    DisposableEffect(refreshState.isRefreshing) {
        if (refreshState.isRefreshing) {
            onRefresh()
        }
        onDispose { }
    }

    // This also runs on first composition, so endRefresh is called right away whenever uiState is
    // not refreshing.
    DisposableEffect(uiState.isLoading) {
        if (uiState.isLoading.not()) {
            refreshState.endRefresh()
        }
        onDispose { }
    }
}

@Composable
internal fun rememberSearchGroupingScreenState(
): SearchGroupingScreenState {
    return rememberSaveable(
        saver = StateSaver,
        init = {
            SearchGroupingScreenState()
        },
    )
}


/**
 * The saved list holds exactly two ints, index first and offset second, and restore reads them by
 * position, so their order must match.
 */
private val StateSaver = listSaver<SearchGroupingScreenState, Int>(
    save = {
        listOf(it.listState.firstVisibleItemIndex, it.listState.firstVisibleItemScrollOffset)
    },
    restore = {
        SearchGroupingScreenState(
            listState = LazyListState(it[0], it[1])
        )
    }
)
