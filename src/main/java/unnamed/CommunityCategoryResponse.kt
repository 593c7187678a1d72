/*
 * Decodes a community category JSON payload with kotlinx.serialization, mapping its snake_case
 * keys onto properties, and turns it into the CommunityCategory entity. Every field is copied
 * unchanged except createdAt, which is parsed from a string into a zoned date-time.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CommunityCategory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only communityCount has a default, so a payload without community_count decodes to 0. Any other
 * missing key makes decoding fail.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.network.CommunityCategoryResponse")
data class CommunityCategoryResponse(
    val id: Long,
    @SerialName("color_code") val colorCode: String,
    @SerialName("community_count") val communityCount: Int = 0,
    @SerialName("created_at") val createdAt: String,
    @SerialName("end_color") val endColor: String,
    @SerialName("icon_url") val iconUrl: String,
    @SerialName("image_url") val imageUrl: String,
    val name: String,
    @SerialName("group_name") val groupName: String,
    @SerialName("start_color") val startColor: String,
    @SerialName("universal_name") val universalName: String
) {
    /**
     * Parsing happens here, at conversion time, not during decoding, so a bad createdAt string
     * only surfaces when this is called.
     */
    fun toCommunityCategory(): CommunityCategory = CommunityCategory(
        id = id,
        colorCode = colorCode,
        communityCount = communityCount,
        createdAt = createdAt.parseZonedDateTime(),
        endColor = endColor,
        iconUrl = iconUrl,
        imageUrl = imageUrl,
        name = name,
        groupName = groupName,
        startColor = startColor,
        universalName = universalName
    )
}
