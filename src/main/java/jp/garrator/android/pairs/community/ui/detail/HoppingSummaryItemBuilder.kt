/*
 * Builds each hopping summary cell for a lazy list: the index picks the summary from items and is
 * captured in the click lambda handed to HoppingSummaryItem.
 */
package jp.garrator.android.pairs.community.ui.detail

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import unnamed.DpUnits
import unnamed.FourArgFunction
import unnamed.LazyItemScope

class HoppingSummaryItemBuilder(
    private val items: List<CommunityDetailUiState.HoppingSummary>,
    private val onClickItem: (Int) -> Unit,
) : FourArgFunction<LazyItemScope, Int, Composer, Int, Unit> {

    @Composable
    @JvmName("RenderItem")
    operator fun invoke(item: LazyItemScope, index: Int, composer: Composer, i: Int) {
        // An index outside items throws here, so the list's item count must match items.size.
        val it = items[index]
        // Arguments are positional: click handler, image, partner main image, comment, then
        // modifier.
        HoppingSummaryItem(
            { onClickItem(index) },
            it.imageUrl,
            it.partnerMainImageUrl,
            it.comment,
            SizeKt.y(
                Modifier,
                DpUnits.of(140F)
            ).aspectRatio(0.7072136F),
        )
    }

}
