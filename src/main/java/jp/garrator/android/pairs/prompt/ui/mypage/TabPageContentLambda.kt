/*
 * Renders one tab page as a grid inside a BoxWithConstraints. Invoke takes the box scope and
 * narrows the tab state to a grid. It then picks the scroll state that tabPages holds for that tab
 * and passes the items, the box's largest height, the padding and both callbacks to showGridItems.
 */
package jp.garrator.android.pairs.prompt.ui.mypage

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.Pair
import kotlinx.collections.immutable.ImmutableList

/**
 * The fields are fixed at construction, and invoke reads them again on each composition.
 */
private class TabPageContentLambda(
    private val tabPages: ImmutableList<Pair<PromptMyPageUiState.Tab, ScrollableState>>,
    private val tabState: PromptMyPageUiState.TabState,
    private val paddingValues: PaddingValues,
    private val onItemClick: (PromptMyPageUiState.Item) -> Unit,
    private val onFeelingSelect: (Long, String?) -> Unit,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Precondition: tabState must be a Grid, because any other TabState makes this cast throw
        // ClassCastException.
        val state = tabState as PromptMyPageUiState.TabState.Grid

        // Reuses the grid state held for this tab, or remembers a new one.
        val gridState = tabPages.firstNotNullOfOrNull { (tab, pageState) ->
            if (tab == state.tab) pageState else null
        } as? LazyGridState ?: rememberLazyGridState()

        // This is the largest height the enclosing box allows, taken from its incoming
        // constraints.
        val maxHeight = scope.maxHeight

        showGridItems(
            gridState = gridState,
            maxHeight = maxHeight,
            paddingValues = paddingValues,
            items = state.items,
            modifier = Modifier.fillMaxSize(),
            itemContent = TabPageItemContent(
                onItemClick = onItemClick,
                onFeelingSelect = onFeelingSelect,
            ),
        )
    }
}
