/*
 * Shows communities in a three-column lazy grid and asks the caller for more data when the grid's
 * end is reached. Each community becomes a grid item that passes on its click and join callbacks.
 * After them, a full-width empty footer runs an effect that calls the latest load-more callback.
 */
package jp.garrator.android.pairs.community.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import unnamed.CommunityGridItemUiState
import unnamed.ImmutableList2
import unnamed.toImmutableList

@Composable
fun CommunityLazyVerticalGrid(
    communities: ImmutableList2<CommunityGridItemUiState>,
    modifier: Modifier = Modifier,
    onClick: (Long) -> Unit = {},
    onClickJoin: (Long) -> Unit = {},
    /**
     * リスト末尾に到達した際に呼ばれる
     */
    onLoadMore: () -> Unit = {}
) {
    // Holding onLoadMore this way lets the footer's Unit-keyed effect, which never restarts on
    // recomposition, still call the newest callback the caller passed.
    val reachEnd by rememberUpdatedState(onLoadMore)
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        items(communities) { community ->
            Box {
                CommunityGridItem(
                    state = community,
                    onClick = onClick,
                    onLongClick = onClickJoin
                )
            }
        }
        // 末尾のアイテムが表示されたら追加読み込みを要求する
        item(span = { GridItemSpan(3) }) {
            // Keyed on Unit, this runs once each time the footer enters composition, such as when
            // it scrolls back into view after leaving.
            LaunchedEffect(Unit) {
                reachEnd()
            }
        }
    }
}

/**
 * Builds 100 sample items, and every third id (0, 3, 6, …) starts joined.
 */
val previewImages: ImmutableList2<CommunityGridItemUiState> = (0 until 100).map {
    CommunityGridItemUiState(
        id = it.toLong(),
        imageUrl = "https://picsum.photos/seed/$it/400",
        name = "Community $it",
        isJoined = it % 3 == 0,
        participants = 1234,
        isPickup = false,
        categoryId = 0L
    )
}.toImmutableList()
