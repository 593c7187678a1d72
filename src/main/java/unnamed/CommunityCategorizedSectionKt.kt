/*
 * Renders a titled section of community cards: a header whose trailing icon calls onClickMore,
 * then a sideways-scrolling grid two cards tall. The list is split into pairs, and each pair
 * becomes one lazy item stacked as a Column. Click callbacks pass down unchanged, except that item
 * clicks gain the card's position in the original flat list.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.community.ui.common.CommunityGridItem
import jp.garrator.android.pairs.core.resource.TextResource

@Composable
fun CommunityCategorizedSection(
    title: TextResource,
    items: ImmutableList2<CommunityGridItemUiState>,
    onClickMore: () -> Unit,
    onClickItem: (communityId: Long, index: Int) -> Unit,
    onClickItemJoin: (communityId: Long) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        SectionHeader(
            title,
            modifier = Modifier.padding(horizontal = 24.dp),
            trailing = ImageVector.vectorResource(IconResources.moreIcon),
            onClick = onClickMore
        )

        CommunityCategorizedItemGrid(
            items, onClickItem, onClickItemJoin,
            modifier = Modifier
                .sectionContent()
                .padding(vertical = 16.dp)
        )
    }
}

@Composable
private fun CommunityCategorizedItemGrid(
    items: ImmutableList2<CommunityGridItemUiState>,
    onClickItem: (communityId: Long, index: Int) -> Unit,
    onClickItemJoin: (communityId: Long) -> Unit,
    modifier: Modifier = Modifier
) {
    // The chunk size must match the columns argument passed below, or the flat indices reported on
    // click would be wrong; five items give chunks of sizes 2, 2 and 1.
    val itemRows = items.chunked(2)
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        buildRowItems(
            itemRows, 2, onClickItem, onClickItemJoin
        )
    }
}

/**
 * Emits one lazy item per chunk, keyed by its joined ids such as "12-34"; lazy list keys must be
 * unique, so the same pair of ids in two chunks would give two identical keys.
 */
private fun LazyListScope.buildRowItems(
    rows: List<List<CommunityGridItemUiState>>,
    columns: Int,
    onClickItem: (communityId: Long, index: Int) -> Unit,
    onClickItemJoin: (communityId: Long) -> Unit,
) = items(rows.size, key = { index ->
    // Key made of the community ids shown in this column of the grid
    rows[index].joinToString("-") { it.id.toString() }
}) { rowIndex ->
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // For rowIndex 2 and colIndex 1 with two columns, the reported index is 2 * 2 + 1 = 5, the
        // sixth item of the original list; a short final chunk renders only one card.
        rows[rowIndex].forEachIndexed { colIndex, item ->
            CommunityGridItem(
                // Position of the item in the flat list of all items
                item, onClick = { onClickItem(it, rowIndex * columns + colIndex) },
                // The card's plus button joins.
                onLongClick = onClickItemJoin
            )
        }
    }
}
