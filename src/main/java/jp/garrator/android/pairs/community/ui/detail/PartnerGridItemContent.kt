/*
 * Supplies the content of each cell in a lazy grid of partners. It is invoked with a grid index,
 * looks up that item and pads it on its outer edge according to its column. Partner clicks are
 * forwarded to the caller with the cell's index added, while favorite clicks pass through
 * unchanged.
 */
package jp.garrator.android.pairs.community.ui.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.PartnerGridState
import unnamed.drawPartnerGridItem

class PartnerGridItemContent(
    private val items: List<PartnerGridState>,
    private val onClickPartner: (item: PartnerGridState, index: Int) -> Unit,
    private val onClickFavoritePartner: (item: PartnerGridState, isFavorite: Boolean) -> Unit,
) : @Composable LazyGridItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(partnerScope: LazyGridItemScope, index: Int) {
        // The lookup throws if index is outside items, so the grid's item count must equal
        // items.size.
        val item = items[index]
        // Items in the left column get start padding, items in the right column end padding
        val modifier = if (index % 2 == 0) {
            Modifier.padding(start = 16.dp)
        } else {
            Modifier.padding(end = 16.dp)
        }

        // Keyed on onClickPartner and index so the same wrapper survives recomposition; for
        // example, cell 3 always reports index 3 with the tapped partner.
        val onClick: (PartnerGridState) -> Unit = remember(onClickPartner, index) {
            { partner -> onClickPartner(partner, index) }
        }

        drawPartnerGridItem(
            item = item,
            onClick = onClick,
            onClickFavoritePartner = onClickFavoritePartner,
            modifier = modifier
        )
    }
}
