/*
 * Describes a community and its nested category as a serializable contract. toCommunity converts
 * both levels, calling the category's own toCommunityCategory for the nested part.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import java.io.Serializable

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus

interface CommunityType : Serializable {

    val canUploadImage: Boolean
    /**
     * This nested contract is converted on its own when toCommunity runs.
     */
    val category: CommunityCategoryType
    val description: String
    val id: Long
    val maleParticipants: Int
    val name: String
    val participants: Int
    val photoUrl: String
    val reviewStatus: ReviewStatus
    val isJoin: Boolean
    val isMine: Boolean
    val isPickup: Boolean
    fun toCommunity(): Community {
        // The arguments are positional and must line up with Community's constructor; isPickup is
        // passed before isJoin and isMine, unlike the declaration order.
        return Community(
            id,
            canUploadImage,
            category.toCommunityCategory(),
            description,
            isPickup,
            isJoin,
            isMine,
            maleParticipants,
            name,
            participants,
            photoUrl,
            reviewStatus
        )
    }
}
