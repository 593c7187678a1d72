/*
 * Renders the item at a list index as a partner card. It passes the card's actions to onAction,
 * sizes it to cardSize and adds fixed padding.
 */
package jp.garrator.android.pairs.realmind.ui.recommend

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class IdealItemContent(
    private val items: List<Any?>,
    private val onAction: (RecommendAction) -> Unit,
    private val cardSize: DpSize
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every item must be a PartnerCard or the cast throws, and only the NormalPartner case
        // draws a card.
        when (
            val item =
                items[index] as RecommendState.IdealState.PartnerCard
        ) {
            is RecommendState.IdealState.PartnerCard.NormalPartner -> {
                SearchRealMindPartnerCard(
                    uiState = item,
                    onAction = onAction,
                    modifier = Modifier
                        .size(cardSize)
                        .padding(horizontal = 4.dp, vertical = 8.dp)
                )
            }
        }
    }
}
