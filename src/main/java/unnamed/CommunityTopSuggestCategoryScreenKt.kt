/*
 * Shows a screen with a collapsing toolbar above a grid of communities. Scrolling the grid drives
 * the shared toolbar state. Its collapse progress is read while composing, so the title's start
 * padding and font size change as the toolbar collapses or expands. Progress runs from 0
 * (collapsed) to 1 (expanded). At 0 the title sits 68dp in at 16sp, and at 1 it sits 24dp in at
 * 28sp.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.garrator.android.pairs.community.ui.common.CommunityLazyVerticalGrid
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState

/**
 * Community, join and load-more callbacks go unchanged to the grid, while back goes only to the
 * icon button; every callback defaults to a no-op.
 */
@Composable
fun CommunityTopSuggestCategoryScreen(
    title: String,
    communities: ImmutableList<CommunityGridItemUiState>,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onCommunityClick: (Long) -> Unit = {},
    onJoinClick: (Long) -> Unit = {},
    onLoadMore: () -> Unit = {},
) {
    // Remembered across recompositions, so collapse progress survives while the grid is scrolled.
    val toolbarState = rememberCollapsingToolbarScaffoldState()

    Surface(
        modifier = modifier,
    ) {
        // ExitUntilCollapsed shrinks the toolbar to its minimum height before the content scrolls,
        // and expands it only once the content is back at its top.
        CollapsingToolbarScaffold(
            modifier = Modifier.fillMaxSize(),
            state = toolbarState,
            scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
            toolbar = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp)
                        .pin()
                )

                IconButton(
                    onClick = onBackClick,
                    content = @Composable {
                        // A null content description gives the back button no spoken label.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                )

                // Title moves and grows between the collapsed and expanded toolbar states
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(
                            start = ((1 - toolbarState.toolbarState.progress) * 68 + toolbarState.toolbarState.progress * 24).dp,
                            top = 12.dp,
                            end = 16.dp,
                            bottom = 12.dp,
                        )
                        .road(Alignment.CenterStart, Alignment.BottomStart),
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontSize = ((1 - toolbarState.toolbarState.progress) * 16 + toolbarState.toolbarState.progress * 28).sp,
                    )
                )
            }
        ) {
            // Community and join callbacks receive a Long id, and the grid calls onLoadMore on its
            // own to request more items.
            CommunityLazyVerticalGrid(
                communities = communities,
                onClick = onCommunityClick,
                onClickJoin = onJoinClick,
                onLoadMore = onLoadMore,
            )
        }
    }
}
