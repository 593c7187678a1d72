/*
 * Content for an animated visibility block that shows the search result header, filled from the
 * detail UI state's result count text and its filter and sort flags.
 */
package jp.garrator.android.pairs.community.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import unnamed.AnimatedVisibilityScope
import unnamed.SearchResultHeader
import unnamed.ThreeArgFunction

private class AnimatedDetailContent(
    private val state: CommunityDetailUiState,
    private val onFilterClick: () -> Unit,
    private val onSortClick: () -> Unit,
) : ThreeArgFunction<AnimatedVisibilityScope, Composer, Int, Unit> {
    @Composable
    override operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, i: Int) {
        // Filter and sort clicks are passed straight through; whether they are enabled is decided
        // by the state flags.
        SearchResultHeader(
            resultCountText = state.searchResultCountText,
            isFilterEnabled = state.isSearchFilterEnabled,
            isSortTypeEnabled = state.isSearchSortTypeEnabled,
            onFilterClick = onFilterClick,
            onSortClick = onSortClick,
        )
    }
}
