/*
 * Decodes a user-state payload of integer flags, point costs and like messages, then converts it
 * into the domain's State.DetailState. Most flags arrive as Int and pass through toBool during
 * conversion, while ids, point costs and message texts are copied unchanged. Decoding and
 * conversion are separate steps: the payload is deserialized first, then toDetailState is called
 * on the result.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.State
import jp.garrator.android.pairs.core.main.legacy.java.value.SingleProofStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys come from the per-property SerialName values, while the class-level SerialName only
 * names the serial descriptor. Properties without a default are required, so a payload missing any
 * of them fails to decode. Intents, commit_membership_status, single_proof_status, is_banned,
 * match_shot_date and ignore_like_from_me_status may be absent and fall back to an empty list, the
 * given defaults, or null.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.UserStateResponse")
data class UserStateResponse(
        val block: Int,
        @SerialName("community_campaign_id") val communityCampaignId: Long,
        val favorite: Int,
        @SerialName("fb_partner_released") val fbPartnerReleased: Int,
        @SerialName("fb_releasable") val fbReleasable: Int,
        @SerialName("fb_released") val fbReleased: Int,
        @SerialName("free_like_status") val freeLikeStatus: Int,
        val hide: Int,
        @SerialName("in_community_campaign") val inCommunityCampaign: Int,
        @SerialName("in_review") val inReview: Int,
        @SerialName("like_from_me") val likeFromMe: Int,
        @SerialName("like_from_partner") val likeFromPartner: Int,
        @SerialName("like_unread_status") val likeUnreadStatus: Int,
        val look: Int,
        @SerialName("look_from_partner") val lookFromPartner: Int,
        val match: Int,
        @SerialName("match_favorite") val matchFavorite: Int,
        @SerialName("message_of_like_from_me") val messageOfLikeFromMe: String,
        @SerialName("message_of_like_from_partner") val messageOfLikeFromPartner: String,
        @SerialName("necessary_like_point_at_like") val necessaryLikePointAtLike: Int,
        @SerialName("necessary_like_point_at_like_message") val necessaryLikePointAtLikeMessage: Int,
        @SerialName("necessary_point_at_like_message") val necessaryPointAtLikeMessage: Int,
        @SerialName("necessary_point_at_look") val necessaryPointAtLook: Int,
        @SerialName("necessary_point_at_look_message") val necessaryPointAtLookMessage: Int,
        @SerialName("photo_request") val photoRequest: Int,
        @SerialName("private_mode") val privateModeStatus: Int,
        val intents: List<LikeIntentHolder> = listOf(),
        @SerialName("commit_membership_status") val commitMembershipStatus: Int = BoolToInt(false),
        @SerialName("single_proof_status") val singleProofStatus: Int = SingleProofStatus.NotVerified.value,
        @SerialName("is_banned") val isBanned: Int = 0,
        @SerialName("match_shot_date") val matchShotDate: Int = BoolToInt(false),
        @SerialName("ignore_like_from_me_status") val ignoreLikeFromMeStatus: Int? = null
) {
    // Builds the domain state in one pass with no side effects, so it can be called repeatedly on
    // the same response. The point costs keep their names; the status flags feed privateMode,
    // ignoreLikeFromMe and isCommittedOption.
    @Suppress("ComplexMethod")
    fun toDetailState(): State.DetailState {
        // Intents go through mapNotNull, so any holder whose toLikeIntent yields null is dropped
        // instead of failing the conversion; for example, three holders with one null give two
        // intents. ignoreLikeFromMeStatus uses a safe call, so an absent value stays null rather
        // than becoming a flag. singleProofStatus is rewrapped as SingleProofStatus from its raw
        // Int.
        return State.DetailState(
                block = block.toBool(),
                communityCampaignId = communityCampaignId,
                favorite = favorite.toBool(),
                fbPartnerReleased = fbPartnerReleased.toBool(),
                fbReleasable = fbReleasable.toBool(),
                fbReleased = fbReleased.toBool(),
                freeLikeStatus = freeLikeStatus.toBool(),
                hide = hide.toBool(),
                inCommunityCampaign = inCommunityCampaign.toBool(),
                inReview = inReview.toBool(),
                intents = intents.mapNotNull(LikeIntentHolder::toLikeIntent),
                likeFromMe = likeFromMe.toBool(),
                likeFromPartner = likeFromPartner.toBool(),
                likeUnreadStatus = likeUnreadStatus.toBool(),
                look = look.toBool(),
                lookFromPartner = lookFromPartner.toBool(),
                match = match.toBool(),
                matchFavorite = matchFavorite.toBool(),
                messageOfLikeFromMe = messageOfLikeFromMe,
                messageOfLikeFromPartner = messageOfLikeFromPartner,
                necessaryLikePointAtLike = necessaryLikePointAtLike,
                necessaryLikePointAtLikeMessage = necessaryLikePointAtLikeMessage,
                necessaryPointAtLikeMessage = necessaryPointAtLikeMessage,
                necessaryPointAtLook = necessaryPointAtLook,
                necessaryPointAtLookMessage = necessaryPointAtLookMessage,
                photoRequest = photoRequest.toBool(),
                privateMode = privateModeStatus.toBool(),
                ignoreLikeFromMe = ignoreLikeFromMeStatus?.toBool(),
                isCommittedOption = commitMembershipStatus.toBool(),
                singleProofStatus = SingleProofStatus.fromValue(singleProofStatus),
                isBanned = isBanned.toBool(),
                matchShotDate = matchShotDate.toBool()
        )
    }
}
