/*
 * Holds everything needed to send a like or like message to one partner: free-like flags, campaign
 * id, cost in likes and points, banner image, message text and community like intents. The data
 * class is immutable, so each with method returns a copy with one field changed, and callers start
 * from from and chain those calls. The has methods combine the partner's own state with the
 * local flags.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

@Suppress("LongParameterList")
data class ApproachContainer(
    val partner: Partner.DetailPartner,
    val isFreeLike: Boolean,
    val isFreeLikeMessage: Boolean,
    val isLikeMessage: Boolean,
    val shouldExperience: Boolean,
    val campaignId: Long,
    val isInCommunityCampaign: Boolean,
    val cost: Cost,
    val modalBannerImage: String = "",
    val message: String = "",
    val likeIntents: List<LikeIntent.Community> = emptyList(),
) {
    fun withCampaignId(id: Long) = copy(campaignId = id)
    fun withFreeLike(free: Boolean) = copy(isFreeLike = free)
    fun withFreeLikeMessage(free: Boolean) = copy(isFreeLikeMessage = free)
    fun withInCommunityCampaign(inCommunityCampaign: Boolean) = copy(isInCommunityCampaign = inCommunityCampaign)
    fun withCost(cost: Cost) = copy(cost = cost)
    fun withLikeIntents(intents: List<LikeIntent.Community>) = copy(likeIntents = intents)
    fun withLikeMessage(message: Boolean) = copy(isLikeMessage = message)
    fun withMessage(message: String) = copy(message = message)
    fun withModalBannerImage(modalBannerImage: String) = copy(modalBannerImage = modalBannerImage)
    fun withPartner(partner: Partner.DetailPartner) = copy(partner = partner)
    fun withShouldExperience(shouldExperience: Boolean) = copy(shouldExperience = shouldExperience)

    /**
     * True if either source grants it; e.g. partner.state.freeLikeStatus false and isFreeLike true
     * gives true.
     */
    fun hasFreeLike() = partner.state.freeLikeStatus || isFreeLike
    /**
     * Reads partner.state.inCommunityCampaign together with isFreeLikeMessage; the container's own
     * isInCommunityCampaign field plays no part in this result.
     */
    fun hasFreeLikeMessage() = partner.state.inCommunityCampaign || isFreeLikeMessage

    /**
     * Price of the approach, counted in likes and in points.
     */
    data class Cost(val payLikes: Int, val payPoints: Int) {
        companion object {
            fun zero() = Cost(0, 0)
        }
    }

    companion object {
        /**
         * Starting value for a partner: every flag false, campaignId 0, zero cost, empty message
         * and banner, and likeIntents left at its empty default.
         */
        fun from(partner: Partner.DetailPartner): ApproachContainer =
            ApproachContainer(
                partner = partner,
                message = "",
                modalBannerImage = "",
                isFreeLike = false,
                isFreeLikeMessage = false,
                shouldExperience = false,
                isInCommunityCampaign = false,
                isLikeMessage = false,
                campaignId = 0,
                cost = Cost.zero(),
            )
    }
}
