/*
 * Lays out the hopping screen inside a BoxWithConstraints: a centered LazyColumn sized from the
 * box constraints, with a bottom gradient overlay. invoke works out the card width, the card
 * height and the leftover guide height from maxWidth and maxHeight. It then passes them, with the
 * click callbacks, to each row's renderHoppingItem. One trailing item follows the rows and renders
 * doOnFinish's current value. The gradient Box is declared after the list, so it draws over the
 * list's lower part.
 */
package jp.garrator.android.pairs.community.ui.detail.hopping

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import unnamed.ComposeState

/**
 * ホッピング項目と終端項目を並べた LazyColumn と、下部のグラデーション
 */
internal class HoppingBoxContent(
    private val listState: LazyListState,
    private val flingBehavior: FlingBehavior,
    private val uiState: CommunityDetailHoppingUiState,
    private val onCommunityClick: (communityId: String) -> Unit,
    private val onLikeClick: (itemId: String, currentLiked: Boolean) -> Unit,
    private val onFavoriteClick: (itemId: String, communityId: Long) -> Unit,
    private val onDetailClick: (itemId: String) -> Unit,
    private val onMessageClick: (communityId: String, lastLoginTime: Int) -> Unit,
    private val doOnFinish: ComposeState<() -> Unit?>,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val itemWithPadding = 12.dp
        // Width is the smaller of a width-derived and a height-derived bound. For example, a
        // 360×640dp box gives min(360 / 0.7072136 ≈ 509dp, 576dp) = 509dp, and itemWidth below
        // comes back to about 360dp.
        val width = min(
            scope.maxWidth / 0.7072136f,
            scope.maxHeight * 0.9f,
        )

        // This is the vertical space left after the card and two 12dp gaps, clamped to zero on
        // short screens. In the 640dp example it is 640 − 24 − 509 ≈ 107dp, and rows receive it as
        // guideHeight.
        val remain = (scope.maxHeight - itemWithPadding * 2f - width).coerceAtLeast(0.dp)

        LazyColumn(
            modifier = scope.run { Modifier.fillMaxWidth().matchParentSize() },
            state = listState,
            verticalArrangement = Arrangement.spacedBy(itemWithPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = flingBehavior,
        ) {
            buildHoppingItems(
                guideHeight = remain,
                itemWidth = width * 0.7072136f,
                itemHeight = width,
            )
        }

        // The gradient's height is 30% of the box height minus one gap, e.g. 640 × 0.3 − 12 =
        // 180dp, and it is anchored to the bottom edge.
        val backgroundModifier = scope.run {
            Modifier
                .fillMaxWidth()
                .height(maxHeight * 0.3f - itemWithPadding)
                .align(Alignment.BottomCenter)
        }

        Box(
            modifier = backgroundModifier.drawBehind { drawGradientBackground() },
        )
    }

    private fun LazyListScope.buildHoppingItems(
        guideHeight: Dp,
        itemWidth: Dp,
        itemHeight: Dp,
    ) {
        val items = uiState.items
        // Keys come from HoppingRow.key, so rows keep their state when the list changes.
        // contentType lets Compose reuse compositions only between rows of the same viewType.
        items(
            count = items.size,
            key = { items[it].key },
            contentType = { items[it].viewType },
        ) { index ->
            items[index].renderHoppingItem(
                listState = listState,
                onCommunityClick = onCommunityClick,
                onLikeClick = onLikeClick,
                onFavoriteClick = onFavoriteClick,
                onDetailClick = onDetailClick,
                onMessageClick = onMessageClick,
                guideHeight = guideHeight,
                itemWidth = itemWidth,
                itemHeight = itemHeight
            )
        }

        // This item is always appended after the rows; when doOnFinish holds null, nothing is
        // drawn in it.
        item {
            doOnFinish.value?.renderItem()
        }
    }

    /**
     * Fills the Box bounds, fading from transparent at the top to black at the bottom.
     */
    private fun DrawScope.drawGradientBackground() =
        drawRect(
            Brush.verticalGradient(
                colors = listOf(
                    Color.Transparent,
                    Color.Black,
                )
            )
        )
}
