package jp.garrator.android.pairs.prompt.ui.mypage

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/** インデックスのアイテムを itemContent で描画する */
class GridItemsContentLambda(
    private val items: List<PromptMyPageUiState.Item>,
    private val itemContent: @Composable (PromptMyPageUiState.Item) -> Unit,
) { @Composable operator fun LazyGridItemScope.invoke(index: Int) = itemContent(items[index]) }
