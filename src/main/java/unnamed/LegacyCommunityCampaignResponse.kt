/*
 * kotlinx.serialization model of a community campaign response whose snake_case JSON keys are
 * mapped through @SerialName. It converts into the LegacyCommunityCampaign entity.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.community.LegacyCommunityCampaign
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.network.LegacyCommunityCampaignResponse")
data class LegacyCommunityCampaignResponse(
    @SerialName("community_id")
    val communityId: Long,

    @SerialName("community_campaign_code")
    val communityCampaignCode: String,

    @SerialName("campaign_id")
    val campaignId: String,

    val reason: String,

    val status: Int,

    @SerialName("banner_image")
    val bannerImage: String,

    @SerialName("background_image")
    val backgroundImage: String,

    @SerialName("feature_banner_image")
    val featureBannerImage: String,

    @SerialName("start_at")
    val startAt: String,

    @SerialName("end_at")
    val endAt: String,

    @SerialName("is_join")
    val isJoin: Int,

    @SerialName("photo_url")
    val photoUrl: String,

    val title: String,

    @SerialName("title_text_color")
    val titleTextColor: String,

    @SerialName("description_text_color")
    val descriptionTextColor: String,

    @SerialName("community_banner_image")
    val communityBannerImage: String,
) {
    /**
     * Copies every field across unchanged except three. startAt and endAt go from text through
     * parseZonedDateTime, and the integer isJoin goes through toBoolean, so how those values parse
     * decides the result.
     */
    fun toCampaign(): LegacyCommunityCampaign = LegacyCommunityCampaign(
        communityId = communityId,
        communityCampaignCode = communityCampaignCode,
        campaignId = campaignId,
        reason = reason,
        status = status,
        bannerImage = bannerImage,
        backgroundImage = backgroundImage,
        featureBannerImage = featureBannerImage,
        startAt = startAt.parseZonedDateTime(),
        endAt = endAt.parseZonedDateTime(),
        isJoin = isJoin.toBoolean(),
        photoUrl = photoUrl,
        title = title,
        titleTextColor = titleTextColor,
        descriptionTextColor = descriptionTextColor,
        communityBannerImage = communityBannerImage,
    )
}
