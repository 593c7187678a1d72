package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

/**
 * コミュニティPickups一覧表示のUI状態
 */

data class CommunityPickupSectionUiState(
    val communityId: Long,
    val name: String,
    val imageUrl: String,
    val countText: TextResource?,
    val isJoin: Boolean,
    val categoryId: Long,
)
