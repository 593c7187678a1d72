/*
 * Renders one lazy list row by index, picking a full hopping card or an end item from the row's
 * runtime type. Each card's callbacks are bound to that row's partnerId, so the caller's handlers
 * receive ids rather than row objects. Every row shares itemWidth, while its height comes from
 * hoppingItemHeight or endItemHeight. The lazyListState is forwarded to each card as its parent
 * state.
 */
package jp.garrator.android.pairs.community.ui.detail.hopping

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class HoppingItemContent(
    private val items: List<CommunityDetailHoppingUiState.HoppingRow>,
    private val lazyListState: LazyListState,
    private val onClickPartner: (String) -> Unit,
    private val onClickFavorite: (String, Boolean) -> Unit,
    private val onClickLike: (String, Long) -> Unit,
    private val onClickViolation: (String) -> Unit,
    private val onShowItem: (String, Int?) -> Unit,
    private val itemWidth: Dp,
    private val hoppingItemHeight: Dp,
    private val endItemHeight: Dp
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // index must lie within items, since no bounds check is made here.
        when (val item = items[index]) {
            is CommunityDetailHoppingUiState.HoppingItem -> {
                // onShowEndItem reports the partner and comment length, or null when the comment
                // is empty: "hello" gives 5, "" gives null. Favorite passes the toggled Boolean
                // through, and like adds communityId.
                showHoppingItem(
                    parentState = lazyListState,
                    itemKey = item.key,
                    communityThumbnailUrl = item.imageUri,
                    communityTitle = item.comment,
                    isFavorite = item.isFavorite,
                    isLike = item.isLike,
                    partnerIconUrl = item.communityThumbnailUri,
                    partnerTitle = item.communityTitle,
                    isCommunityJoinPartner = item.communityIsJoinPartner,
                    partnerThumbnailUrl = item.partnerIcon,
                    partnerName = item.partnerNickName,
                    partnerAge = item.partnerAge,
                    partnerAreaName = item.partnerResidence,
                    partnerLastLoginTime = item.partnerLastLoginState,
                    onClickPartner = { onClickPartner(item.partnerId) },
                    onClickFavorite = { onClickFavorite(item.partnerId, it) },
                    onClickLike = { onClickLike(item.partnerId, item.communityId) },
                    onClickViolation = { onClickViolation(item.partnerId) },
                    onShowEndItem = { onShowItem(item.partnerId, item.comment.takeIf { it.isNotEmpty() }?.length) },
                    modifier = Modifier
                        .width(itemWidth)
                        .height(hoppingItemHeight)
                )
            }

            is CommunityDetailHoppingUiState.ItemEnd -> {
                // The end row carries no data; only its height differs from a card.
                showEndItem(
                    modifier = Modifier
                        .width(itemWidth)
                        .height(endItemHeight)
                )
            }
        }
    }
}
