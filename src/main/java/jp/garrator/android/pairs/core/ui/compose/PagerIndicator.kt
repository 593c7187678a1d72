/*
 * Draws a dot indicator for a horizontal pager. A row of unselected dots is drawn first, and one
 * selected dot is drawn on top of it. The selected dot is shifted by the pager's current page plus
 * its scroll fraction, so it slides between dots while the user swipes. When clickable is true,
 * tapping a dot animates the pager to that page.
 */
package jp.garrator.android.pairs.core.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun HorizontalPagerIndicator(
    pageCount: Int,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    dotSize: Dp = 8.dp,
    spacing: Dp = 8.dp,
    shape: Shape = CircleShape,
    selectedColor: Color = ColorScheme.indicatorSelected,
    unselectedColor: Color = ColorScheme.indicatorUnselected,
    clickable: Boolean = true
) {
    // The box is exactly as wide as all dots plus the gaps between them. For example, 3 pages with
    // 8dp dots and 8dp spacing give 24 + 16 = 40dp.
    val indicatorWidth = dotSize * pageCount + spacing * (pageCount - 1)
    // This adds the fraction to the page index, so the position is continuous. Page 1 scrolled a
    // quarter toward page 2 gives 1.25.
    val currentPageOffset = pagerState.currentPage + pagerState.currentPageOffsetFraction
    val coroutineScope = rememberCoroutineScope()

    Box(
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .width(indicatorWidth)
                .height(dotSize)
        ) {
            // SpaceBetween inside a box of exactly indicatorWidth leaves gaps equal to spacing.
            // Dot i therefore starts at i × (dotSize + spacing), which is the same step the
            // selected dot uses.
            Row(
                modifier = Modifier.matchParentSize(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                repeat(pageCount) { index ->
                    Box(
                        modifier = Modifier
                            .clip(shape)
                            .background(unselectedColor)
                            .size(dotSize)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                enabled = clickable,
                                role = Role.Button
                            ) {
                                // animateScrollToPage suspends, so it runs in a scope tied to this
                                // composable rather than in the click callback itself.
                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(index)
                                }
                            }
                    )
                }
            }

            // Selected dot, moved along with the current scroll position
            Box(
                modifier = Modifier
                    .offset {
                        // The offset is in dp, converted to pixels and rounded. At 1.25 with 8dp
                        // dots and 8dp spacing it is 16 × 1.25 = 20dp. offset follows the
                        // layout direction, so the dot moves the same way the row of dots runs.
                        IntOffset(
                            x = ((dotSize + spacing) * currentPageOffset)
                                .roundToPx(),
                            y = 0
                        )
                    }
                    .clip(shape)
                    .background(selectedColor)
                    .size(dotSize)
            )
        }
    }
}
