/*
 * Describes a community category as a serializable contract whose implementers supply colors,
 * images, names, a count and a creation time. toCommunityCategory copies these values into a
 * CommunityCategory.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import java.io.Serializable
import java.time.ZonedDateTime

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CommunityCategory

interface CommunityCategoryType : Serializable {
    val colorCode: String
    val communityCount: Int
    val createdAt: ZonedDateTime
    val endColor: String
    val groupName: String
    val iconUrl: String
    val id: Long
    val imageUrl: String
    val name: String
    val startColor: String
    val universalName: String
    fun toCommunityCategory(): CommunityCategory {
        // The arguments are positional, so their order must match CommunityCategory's constructor:
        // id comes first, and groupName comes after name, unlike the order of the declarations
        // above.
        return CommunityCategory(
            id,
            colorCode,
            communityCount,
            createdAt,
            endColor,
            iconUrl,
            imageUrl,
            name,
            groupName,
            startColor,
            universalName
        )
    }
}
