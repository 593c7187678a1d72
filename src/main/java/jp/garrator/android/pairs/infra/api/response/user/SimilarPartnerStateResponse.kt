/*
 * Holds decoded JSON state for a partner: campaign membership, free-like status and the point
 * costs of like and look actions, with each field mapped from its snake_case key by
 * kotlinx.serialization.
 */
package jp.garrator.android.pairs.infra.api.response.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.BoolToInt

/**
 * Every field except commitMembershipStatus must be present when decoding; a missing
 * commit_membership_status key falls back to BoolToInt.toInt(false).
 */
@Serializable
data class SimilarPartnerStateResponse(
    @SerialName("community_campaign_id") val communityCampaignId: Long,
    @SerialName("free_like_status") val freeLikeStatus: Boolean,
    @SerialName("in_community_campaign") val inCommunityCampaign: Boolean,
    @SerialName("necessary_point_at_like_message") val necessaryPointAtLikeMessage: Int,
    @SerialName("necessary_point_at_look") val necessaryPointAtLook: Int,
    @SerialName("necessary_point_at_look_message") val necessaryPointAtLookMessage: Int,
    @SerialName("commit_membership_status") val commitMembershipStatus: Int = BoolToInt.toInt(false),
)
