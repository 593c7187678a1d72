/*
 * Decodes one similar-partner entry from an API response with kotlinx.serialization and turns it
 * into the domain Partner.SummaryPartner. The state object comes from the JSON key "states". Keys
 * with defaults may be missing from the payload, while a missing key without a default makes
 * decoding fail. toPartner is a pure mapping that keeps no state, so it can be called any number
 * of times.
 */
package jp.garrator.android.pairs.infra.api.response.user

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DebuggingInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.State
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.DebuggingInfoResponse
import unnamed.intToBool

@Serializable
data class SimilarPartnerResponse(
    val id: String,
    @SerialName("account_status")
    val accountStatus: Int,
    val age: Int,
    val chemistry: Int,
    @SerialName("debugging_info")
    val debuggingInfo: DebuggingInfoResponse? = null,
    @SerialName("distance_id")
    val distanceId: Long,
    val gender: String,
    val images: List<SimilarPartnerImageResponse>,
    @SerialName("blur_images")
    val blurImages: List<SimilarPartnerImageResponse> = listOf(),
    @SerialName("is_new")
    val isNew: Boolean,
    @SerialName("last_login_id")
    val lastLoginId: Long,
    val nickname: String,
    @SerialName("residence_country_id")
    val residenceCountryId: Long,
    @SerialName("residence_state_id")
    val residenceStateId: Long,
    @SerialName("states")
    val state: SimilarPartnerStateResponse,
    @SerialName("real_mind_match_count")
    val realMindMatchCount: Int? = null
) {
    /**
     * Each image list is mapped and then sorted ascending by its sort value. Because sortedBy is
     * stable, images with equal sort values keep their response order. A null debuggingInfo stays
     * null, and a missing realMindMatchCount becomes 0.
     */
    fun toPartner(): Partner.SummaryPartner {
        // birthYear is filled with 0 because this response carries no birth year.
        return Partner.SummaryPartner(
            id = id,
            age = age,
            chemistry = chemistry,
            gender = Gender.findById(gender),
            images = images.map { it.toImage() }.sortedBy { it.sort },
            blurImages = blurImages.map { it.toImage() }.sortedBy { it.sort },
            isNew = isNew,
            nickname = nickname,
            debuggingInfo = debuggingInfo?.let { DebuggingInfo(it.toEntity()) },
            // Only the ids are known here; the display texts are left empty
            profile = Partner.Profile.Summary(
                birthYear = 0,
                distanceId = distanceId,
                distance = "",
                lastLoginId = lastLoginId,
                lastActiveAt = "",
                residenceCountryId = residenceCountryId,
                residenceCountry = "",
                residenceStateId = residenceStateId
            ),
            state = state.communityCampaignId.let {
                // The let only passes communityCampaignId through as it. The other state fields
                // are copied unchanged, except the integer commitMembershipStatus, which goes
                // through intToBool.
                State.SummaryState(
                    communityCampaignId = it,
                    freeLikeStatus = state.freeLikeStatus,
                    inCommunityCampaign = state.inCommunityCampaign,
                    necessaryPointAtLikeMessage = state.necessaryPointAtLikeMessage,
                    necessaryPointAtLook = state.necessaryPointAtLook,
                    necessaryPointAtLookMessage = state.necessaryPointAtLookMessage,
                    isCommittedOption = intToBool(state.commitMembershipStatus)
                )
            },
            realMindMatchCount = realMindMatchCount ?: 0
        )
    }
}
