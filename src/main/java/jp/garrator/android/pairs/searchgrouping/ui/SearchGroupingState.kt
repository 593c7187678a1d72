/*
 * Models the search grouping screen's UI state as a sealed hierarchy: None when there is nothing
 * to show, and Ideal holding the ordered GroupItem sections with a loading flag and two optional
 * keys. Each GroupItem variant derives a string key, mostly from its type and block id, plus a
 * contentType number that differs for every variant (1 to 7). Curated, CuratedPremium and
 * CommonCommunity also share PartnerSectionItem, so their partner grid, title, colour and cursor
 * can be read in one way. The companion maps domain PartnerContent and SearchGroupingBanner values
 * into the grid item and banner models these sections hold.
 */
package jp.garrator.android.pairs.searchgrouping.ui

import android.net.Uri
import unnamed.ChatItemState
import unnamed.MiddleBanner
import unnamed.SearchGroupingBanner
import unnamed.SearchGroupingItem
import unnamed.SearchGroupingPartnerUserState
import unnamed.pickDisplayImage

/**
 * 検索グルーピング画面用 UI State
 *
 * セクションごとにグループ化された構造で、リスト表示に必要なデータを保持します。
 */
sealed class SearchGroupingState {
    /**
     * Carries no data, so code reading sections must first match on Ideal.
     */
    data object None : SearchGroupingState()

    /**
     * Keeps the sections and isLoading in one state, so a loading flag can sit alongside rows that
     * are already loaded; both nullable keys are null when unset.
     */
    data class Ideal(
        val sections: ChatItemState<GroupItem>,
        val isLoading: Boolean,
        val sectionPositionKey: String?,
        val openTargetCuratedSectionBlockId: String?,
    ) : SearchGroupingState()

    /**
     * isLocked defaults to false and unlockDeepLink to null. Only CuratedPremium takes both from
     * its constructor; the other variants inherit the defaults or pin them to false and null.
     */
    sealed interface GroupItem {
        val blockId: String?
        val isLocked: Boolean
            get() = false
        val unlockDeepLink: String?
            get() = null
        val contentType: Int
        val key: String
        val type: String

        /**
         * A placeholder row whose type, blockId and key are the same constant, so every None row
         * has an identical key.
         */
        data object NoneItem : GroupItem {
            private const val TYPE = "none"
            private const val BLOCK_ID = "none"
            private const val KEY = "none"
            override val type: String
                get() = TYPE
            override val blockId: String
                get() = BLOCK_ID
            override val key = KEY
            /**
             * DEFAULT_CONTENT_TYPE is declared below, but a const val is inlined at compile time,
             * so this still reads 1 rather than 0.
             */
            override val contentType: Int = DEFAULT_CONTENT_TYPE

            private const val DEFAULT_CONTENT_TYPE = 1
        }

        /**
         * blockId defaults to banner.id, but key always uses banner.id. Passing a different
         * blockId therefore leaves the key unchanged; for example, type "middle" with banner id
         * "b1" gives "middle_b1".
         */
        data class MiddleBannerItem(
            override val type: String,
            val banner: MiddleBanner,
            override val blockId: String = banner.id,
        ) : GroupItem {
            // type とバナー ID を組み合わせて一意にする
            override val key: String = "${type}_${banner.id}"
            override val contentType: Int = CONTENT_TYPE

            private companion object {
                const val CONTENT_TYPE = 6
            }
        }

        /**
         * コミュニティ項目付きの共通セクションのUI
         */
        data class CommonCommunityItem(
            override val type: String,
            override val blockId: String,
            override val title: String,
            override val partners: ChatItemState<PartnerGridItemState>,
            override val backgroundColor: String,
            override val nextCursor: String?,
            val communityItem: CommunityItem,
            val hintButtonDeepLink: String,
        ) : PartnerSectionItem {
            /**
             * For example, type "community" with blockId "42" gives "community_42". Two sections
             * with the same type and blockId would share a key.
             */
            override val key: String = "${type}_$blockId"
            override val contentType: Int = CONTENT_TYPE
            /**
             * Overriding the Int? and String? members as Nothing? is allowed in Kotlin and means
             * these values can only ever be null here.
             */
            override val remainingFreeLikeCount: Nothing? = null
            override val isLocked: Boolean = false
            override val unlockDeepLink: Nothing? = null
            override val shouldOpenDetail: Boolean = false

            private companion object {
                const val CONTENT_TYPE = 7
            }
        }

        /**
         * 16パーソナリティタイプの空ブロックのUI
         */
        data class SixteenPersonalityTypeEmptyItem(
            override val type: String,
            override val blockId: String? = null,
            val title: String,
            val hintButtonDeepLink: String,
        ) : GroupItem {
            /**
             * The key is the type alone because blockId may be null, so two of these items with
             * the same type get equal keys.
             */
            override val key: String = type
            override val contentType: Int = CONTENT_TYPE

            private companion object {
                const val CONTENT_TYPE = 4
            }
        }

        /**
         * おすすめ系セクションの空ブロックのUI
         */
        data class CuratedEmptyItem(
            override val type: String,
            override val blockId: String,
            val remainingFreeLikeCount: Int?,
            val title: String,
            val hintButtonDeepLink: String,
        ) : GroupItem {
            override val key: String = "${type}_$blockId"
            override val contentType: Int = CONTENT_TYPE

            private companion object {
                const val CONTENT_TYPE = 5
            }
        }

        /**
         * プレミアム向けおすすめセクションのUI
         */
        data class CuratedPremiumItem(
            override val type: String,
            override val blockId: String,
            override val title: String,
            override val partners: ChatItemState<PartnerGridItemState>,
            override val backgroundColor: String,
            override val nextCursor: String?,
            override val isLocked: Boolean,
            override val unlockDeepLink: String,
            val hintButtonDeepLink: String,
        ) : PartnerSectionItem {
            override val key: String = "${type}_$blockId"
            override val contentType: Int = CONTENT_TYPE
            override val remainingFreeLikeCount: Int? = null
            override val shouldOpenDetail: Boolean = false

            private companion object {
                const val CONTENT_TYPE = 3
            }
        }

        /**
         * 「おすすめ」セクション用のUI
         */
        data class CuratedItem(
            override val shouldOpenDetail: Boolean,
            override val type: String,
            override val blockId: String,
            override val title: String,
            override val partners: ChatItemState<PartnerGridItemState>,
            override val remainingFreeLikeCount: Int?,
            override val backgroundColor: String,
            override val nextCursor: String?,
            val bannerItem: BannerItem?,
            val hintButtonDeepLink: String,
        ) : PartnerSectionItem {
            override val key: String = "${type}_$blockId"
            override val contentType: Int = CONTENT_TYPE
            override val isLocked: Boolean = false
            override val unlockDeepLink: Nothing? = null

            private companion object {
                const val CONTENT_TYPE = 2
            }
        }

        /**
         * Implemented by Curated, CuratedPremium and CommonCommunity; the empty and banner
         * variants implement GroupItem directly.
         */
        sealed interface PartnerSectionItem : GroupItem {
            val partners: ChatItemState<PartnerGridItemState>
            val remainingFreeLikeCount: Int?
            val shouldOpenDetail: Boolean
            val nextCursor: String?
            val backgroundColor: String
            val title: String
        }
    }

    // region Sub Models
    data class BannerItem(
        val id: String,
        val imageUrl: Uri,
        val deepLink: String?,
    )

    /**
     * Unlike BannerItem, the id here is an Int.
     */
    data class CommunityItem(
        val id: Int,
        val imageUrl: Uri,
    )
    // endregion

    /**
     * SearchGroupingState 変換用 Mapper
     */
    companion object {
        /**
         * Copies the partner's card fields; the photo is the committed-option main photo when the
         * user's committed option and the partner's are both on, else the main photo.
         */
        fun toPartnerItem(partner: SearchGroupingItem, committedOptionEnabled: Boolean): PartnerGridItemState {
            val detail = partner.detail
            return PartnerGridItemState(
                userId = partner.id,
                name = detail.name,
                age = detail.age,
                residence = detail.residence,
                imageUrl = detail.images.pickDisplayImage(
                    SearchGroupingPartnerUserState(
                        isFavorite = detail.isFavorite,
                        isCommitMembershipEnabled = committedOptionEnabled && detail.isCommitMembershipEnabled,
                        isLikeFromPartner = detail.isLikeFromPartner,
                    ),
                )?.url,
                isFavorite = detail.isFavorite,
                isNew = detail.isNew,
                isLikeFromPartner = detail.isLikeFromPartner,
            )
        }

        /**
         * Copies id, imageUrl and deepLink field for field, so a null deepLink stays null.
         */
        fun toBannerItem(banner: SearchGroupingBanner): BannerItem {
            return BannerItem(
                id = banner.id,
                imageUrl = banner.imageUrl,
                deepLink = banner.deepLink,
            )
        }
    }
}
