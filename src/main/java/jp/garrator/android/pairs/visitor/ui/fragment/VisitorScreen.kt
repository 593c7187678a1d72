/*
 * The visitor list's screen, as VisitorFragment draws it: while the first page loads, a spinner; with no visitors,
 * the summary and a button to the user's own page; else a grid of the visitors, one section a day under its date
 * (two columns of legacy cells, or three of the newer ones when the view model's three-column flag is on). Pulling
 * down refreshes, reaching the end asks for the next page, and for a user who may not see every visitor a button
 * under the grid asks for it (onAccessAllVisitorsClick). The top banners sit above the list: showing one and tapping
 * it go to the banner state's callbacks. A cell's message button opens the visitor as a tap on the cell does.
 */
package jp.garrator.android.pairs.visitor.ui.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.visitor.ui.component.legacy.LegacyVisitorGridItem
import unnamed.AppTheme
import unnamed.LegacyVisitorGridState
import unnamed.LocalizedDateFormatter
import unnamed.StringResources2
import unnamed.VisitorBannerSection
import unnamed.VisitorScreenSingletons
import unnamed.VisitorGridItem
import unnamed.VisitorGridModel
import unnamed.VisitorTopBannerUiState
import unnamed.currentLocale

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun VisitorScreen(
    uiState: VisitorUiState,
    topBannerState: VisitorTopBannerUiState,
    onHomeClick: () -> Unit,
    onPaginate: () -> Unit,
    onRefresh: () -> Unit,
    onAccessAllVisitorsClick: () -> Unit,
    onVisitorClick: (VisitorGridModel) -> Unit,
    onLegacyVisitorClick: (LegacyVisitorGridState) -> Unit,
    onLegacyActionClick: (LegacyVisitorGridState, Boolean) -> Unit,
    onLikeClick: (String) -> Unit,
    onLookClick: (String) -> Unit,
    onThanksClick: (String) -> Unit,
    onOpenWebLink: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val content = uiState.content
    val refreshing = content is VisitorContent.Ideal && content.isLoading
    val pullRefreshState = rememberPullRefreshState(refreshing = refreshing, onRefresh = onRefresh)
    Column(modifier.fillMaxSize()) {
        VisitorBannerSection(topBannerState)
        Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
            when (content) {
                VisitorContent.Initial -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                VisitorContent.Empty -> Column(
                    Modifier.align(Alignment.Center).padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(stringResource(StringResources2.visitorSummary), style = AppTheme.typography.body)
                    Button(onClick = onHomeClick, content = VisitorScreenSingletons.primaryButtonErrorLambda)
                }
                is VisitorContent.Ideal -> VisitorGrid(
                    content, uiState, onPaginate, onAccessAllVisitorsClick, onVisitorClick, onLegacyVisitorClick,
                    onLegacyActionClick, onLikeClick, onLookClick, onThanksClick,
                )
            }
            PullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
        }
    }
}

@Composable
private fun VisitorGrid(
    content: VisitorContent.Ideal,
    uiState: VisitorUiState,
    onPaginate: () -> Unit,
    onAccessAllVisitorsClick: () -> Unit,
    onVisitorClick: (VisitorGridModel) -> Unit,
    onLegacyVisitorClick: (LegacyVisitorGridState) -> Unit,
    onLegacyActionClick: (LegacyVisitorGridState, Boolean) -> Unit,
    onLikeClick: (String) -> Unit,
    onLookClick: (String) -> Unit,
    onThanksClick: (String) -> Unit,
) {
    val gridState = rememberLazyGridState()
    // The list's end is in sight: the view model loads the next page (or, for a user who may not see every
    // visitor, tells why not).
    val atEnd by remember {
        derivedStateOf {
            val info = gridState.layoutInfo
            info.totalItemsCount > 0 && info.visibleItemsInfo.lastOrNull()?.index == info.totalItemsCount - 1
        }
    }
    LaunchedEffect(atEnd, content.isLoading) { if (atEnd && !content.isLoading) onPaginate() }
    LaunchedEffect(uiState.scrollToTop) { if (uiState.scrollToTop) gridState.scrollToItem(0) }

    val fullWidth: LazyGridItemSpanScope.() -> GridItemSpan = {
        GridItemSpan(maxLineSpan)
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(if (uiState.useThreeColumns) 3 else 2),
        state = gridState,
        modifier = Modifier.fillMaxSize(),
    ) {
        content.sections.forEach { section ->
            val date = when (section) {
                is DaySection.LegacyDaySection -> section.date
                is DaySection.NewDaySection -> section.date
            }
            item(span = fullWidth) {
                Text(
                    LocalizedDateFormatter.formatSkeleton(date, currentLocale(), "MMMdE"),
                    style = AppTheme.typography.bodyBold,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                )
            }
            when (section) {
                is DaySection.LegacyDaySection -> section.items.forEach { item ->
                    item {
                        LegacyVisitorGridItem(
                            state = item.state,
                            onVisitorClick = onLegacyVisitorClick,
                            onFavoriteClick = onLegacyActionClick,
                            onLikeClick = onLikeClick,
                            onLookClick = onLookClick,
                            onThanksClick = onThanksClick,
                            onMessageClick = { onLegacyVisitorClick(item.state) },
                        )
                    }
                }
                is DaySection.NewDaySection -> section.items.forEach { item ->
                    item {
                        VisitorGridItem(
                            state = item.state,
                            onVisitorClick = onVisitorClick,
                            onLikeClick = onLikeClick,
                            onLookClick = onLookClick,
                            onThanksClick = onThanksClick,
                            onMessageClick = { onVisitorClick(item.state) },
                        )
                    }
                }
            }
        }
        if (uiState.showSeeMoreButton) {
            item(span = fullWidth) {
                Button(
                    onClick = onAccessAllVisitorsClick,
                    modifier = Modifier.padding(16.dp),
                    contentPadding = PaddingValues(0.dp),
                    content = VisitorScreenSingletons.primaryButtonLabelLambda,
                )
            }
        }
        if (content.isLoading) {
            item(span = fullWidth) {
                Box(Modifier.fillMaxWidth().padding(16.dp)) { CircularProgressIndicator(Modifier.align(Alignment.Center)) }
            }
        }
    }
}
