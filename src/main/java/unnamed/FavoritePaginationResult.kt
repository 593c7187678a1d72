/*
 * One page of favourite entries (CategorizedRoomListProvider.FavoriteContent) together with an Int
 * total.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.CategorizedRoomListProvider

data class FavoritePaginationResult(
    val contents: List<CategorizedRoomListProvider.FavoriteContent>,
    val total: Int
)
