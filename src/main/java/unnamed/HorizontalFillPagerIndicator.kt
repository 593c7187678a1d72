/*
 * Draws one bar per pager page in a single grid row and marks the page that PagerState.currentPage
 * reports. The page count becomes the column count, so the available width is split evenly among
 * pages. Each cell holds a full-width bar itemWidth tall, clipped to shape. The current page's
 * bar uses activeColor and the rest use inactiveColor, which defaults to activeColor at 30% alpha.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * [PagerState.currentPage]に横幅いっぱいに広がるインジケータ
 */
@Composable
fun HorizontalFillPagerIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    activeColor: Color = LocalContentColor.current,
    inactiveColor: Color = activeColor.copy(alpha = 0.3f),
    itemWidth: Dp = 4.dp,
    spacing: Dp = 0.dp,
    shape: Shape = CircleShape,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // GridCells.Fixed rejects a count of zero, so an empty pager draws only the outer Box.
        if (pagerState.pageCount > 0) {
            // With N columns and spacing S, each cell is (width − S·(N−1))/N wide; for example,
            // 300dp, 3 pages and 0dp spacing give 100dp cells.
            LazyVerticalGrid(
                columns = GridCells.Fixed(pagerState.pageCount),
                horizontalArrangement = Arrangement.spacedBy(spacing),
            ) {
                items(
                    pagerState.pageCount,
                ) {
                    // Reading currentPage here makes these items recompose when the current page
                    // changes.
                    if (it == pagerState.currentPage) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(itemWidth)
                                .background(
                                    color = activeColor,
                                    shape = shape,
                                ),
                        )
                    } else {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(itemWidth)
                                .background(
                                    color = inactiveColor,
                                    shape = shape,
                                ),
                        )
                    }
                }
            }
        }
    }
}
