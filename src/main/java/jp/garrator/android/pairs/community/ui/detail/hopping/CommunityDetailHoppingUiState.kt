/*
 * Holds the hopping screen state: whether the guide has been shown, and the ordered rows the
 * LazyColumn renders. Each row is a HoppingRow with a viewType for content-type reuse and a key
 * for item identity. Posts use HoppingItem, and the end of the list uses the single ItemEnd
 * object.
 */
package jp.garrator.android.pairs.community.ui.detail.hopping

import jp.garrator.android.pairs.core.main.value.LastLoginState
import unnamed.ImageUri
import unnamed.ImmutableList2
import unnamed.ImmutableListFactory

/**
 * ホッピング画面 UIState
 */
internal data class CommunityDetailHoppingUiState(
    val hasShownGuide: Boolean = false,
    val items: ImmutableList2<HoppingRow> = ImmutableListFactory.emptyList()
) {
    /**
     * LazyColumn の行 UI
     */
    sealed interface HoppingRow {
        val viewType: Int
        val key: String
    }

    /**
     * 各投稿のホッピング表示用データ
     */
    data class HoppingItem(
        val itemId: String,
        val imageUri: ImageUri,
        val comment: String,
        val isFavorite: Boolean,
        val isLike: Boolean,
        val communityId: Long,
        val communityThumbnailUri: ImageUri,
        val communityTitle: String,
        val communityIsJoinPartner: Boolean,
        val partnerId: String,
        val partnerIcon: ImageUri,
        val partnerNickName: String,
        val partnerAge: Int,
        val partnerResidence: String,
        val partnerLastLoginState: LastLoginState
    ) : HoppingRow {
        override val viewType: Int = 1

        /**
         * The item_hopping_ prefix keeps this key distinct from ItemEnd's key. Two items with the
         * same itemId would share a key, which LazyColumn rejects.
         */
        override val key: String = "item_hopping_$itemId"
    }

    object ItemEnd : HoppingRow {
        private const val VIEW_TYPE = 2
        private const val ITEM_KEY = "item_end"

        override val viewType: Int
            get() = VIEW_TYPE

        override val key: String
            get() = ITEM_KEY
    }
}
