/*
 * Describes one community campaign decoded by kotlinx.serialization from snake_case JSON keys,
 * including a nested category object.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is non-null and has no default, so a payload that omits any key or sends null
 * fails to decode. Status and is_join arrive as integers, and dates stay unparsed strings.
 */
@Serializable
data class CommunityCampaignResponse(
    @SerialName("community_id") val communityId: Long,
    @SerialName("community_campaign_code") val communityCampaignCode: String,
    @SerialName("campaign_id") val campaignId: String,
    @SerialName("reason") val reason: String,
    @SerialName("status") val status: Int,
    @SerialName("banner_image") val bannerImage: String,
    @SerialName("background_image") val backgroundImage: String,
    @SerialName("feature_banner_image") val featureBannerImage: String,
    @SerialName("start_at") val startAt: String,
    @SerialName("end_at") val endAt: String,
    @SerialName("is_join") val isJoin: Int,
    @SerialName("photo_url") val photoUrl: String,
    @SerialName("title") val title: String,
    @SerialName("title_text_color") val titleTextColor: String,
    @SerialName("description_text_color") val descriptionTextColor: String,
    @SerialName("community_banner_image") val communityBannerImage: String,
    @SerialName("category") val category: CommunityCategoryResponse
) {
    companion object {
    }
}
