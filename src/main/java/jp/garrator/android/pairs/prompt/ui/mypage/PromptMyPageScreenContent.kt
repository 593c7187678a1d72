/*
 * Stacks the tab pager, a centered loading indicator and a pull-to-refresh indicator inside one
 * full-size Box. The Box attaches the pull-to-refresh state's nested scroll connection, so
 * scrolling inside the pages reaches that state. The refresh, feeling-selection and item-click
 * callbacks are passed unchanged to the tab pages. Loading visibility comes from uiState.
 */
package jp.garrator.android.pairs.prompt.ui.mypage

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.v3.CircularFluffyLoading
import jp.garrator.android.pairs.prompt.ui.mypage.PromptMyPageUiState.Item
import jp.garrator.android.pairs.prompt.ui.mypage.PromptMyPageUiState.Tab
import jp.garrator.android.pairs.prompt.ui.mypage.PromptMyPageUiState.TabState
import kotlinx.collections.immutable.ImmutableList

/** Pull-to-refresh 付きの画面本体 */
private class PromptMyPageScreenContent(
    private val pullToRefreshState: PullToRefreshState,
    private val tabStates: ImmutableList<TabState>,
    private val paddingValues: PaddingValues,
    private val pagerState: PagerState,
    private val scrollableStates: ImmutableList<Pair<Tab, ScrollableState>>,
    private val onRefresh: () -> Unit,
    private val onFeelingSelect: (Long, String?) -> Unit,
    private val onItemClick: (Item) -> Unit,
    private val uiState: PromptMyPageUiState,
) {
    /**
     * Must run inside composition. It builds the whole screen body from state held by the
     * constructor.
     */
    @Composable
    fun renderContent() {
        Box(
            modifier = Modifier.fillMaxSize().nestedScroll(pullToRefreshState.nestedScrollConnection),
        ) {
            // Pages get the outer padding combined with a further 24dp on every side. The loading
            // indicator below uses only the outer padding.
            tabStates.showTabPages(
                paddingValues = paddingValues + PaddingValues(all = 24.dp),
                pagerState = pagerState,
                scrollableStates = scrollableStates,
                onRefresh = onRefresh,
                onFeelingSelect = onFeelingSelect,
                onItemClick = onItemClick,
                modifier = Modifier.fillMaxSize(),
            )
            // It is declared after the pages, so the Box draws it above them, centered. It shows
            // only while uiState.isInitializing is true.
            CircularFluffyLoading(
                show = uiState.isInitializing,
                modifier = Modifier.align(Alignment.Center).padding(paddingValues),
            )
            // It is declared last, so the indicator is drawn above both the pages and the loader,
            // pinned to the top center.
            PullToRefreshContainer(
                state = pullToRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = AppTheme.colors.pullToRefreshContainer,
                contentColor = AppTheme.colors.pullToRefreshContent,
            )
        }
    }
}
