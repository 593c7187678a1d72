/*
 * Deserializes a campaign read response whose JSON keys are snake_case and whose start_at and
 * end_at fields are parsed through InstantSerializer, then converts it into the Campaign entity.
 * toCampaign passes the fields to Campaign in a different order from their declaration here and
 * sets the last three arguments to 0.
 */
package unnamed

import java.time.Instant
import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName fixes the serial descriptor name, so renaming or moving the class
 * leaves it unchanged.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.campaign.data.response.CampaignReadResponse")
data class CampaignReadResponse(
    @SerialName("banner_image") val bannerImage: String,
    @SerialName("campaign_code") val campaignCode: String,
    @SerialName("campaign_id") val campaignId: String,
    @SerialName("firstjack_banner_image") val firstjackBannerImage: String,
    @SerialName("firstjack_link_type") val firstjackLinkType: String,
    @SerialName("link_url") val linkUrl: String,
    @SerialName("modal_banner_image") val modalBannerImage: String,
    val reason: String,
    @SerialName("start_at") @Serializable(with = InstantSerializer::class) val startAt: Instant,
    @SerialName("end_at") @Serializable(with = InstantSerializer::class) val endAt: Instant,
    val status: Int,
) {

    /** [CampaignReadResponse] を [Campaign] エンティティに変換します。 */
    fun toCampaign(): Campaign {
        // Arguments are positional, so their order must match Campaign's constructor; swapping two
        // String fields would still compile but would put values in the wrong fields.
        return Campaign(
            campaignCode,
            campaignId,
            reason,
            status,
            startAt,
            endAt,
            bannerImage,
            linkUrl,
            modalBannerImage,
            firstjackLinkType,
            firstjackBannerImage,
            0,
            0,
            0,
        )
    }
}
